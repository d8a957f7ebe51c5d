/*
 * Value type for a filter option identified by name and code. equals and hashCode use only those
 * two fields and handle nulls, so the isSelect flag never affects equality or hashing.
 */
package com.mitera.hunter.component.job.entity;

import java.io.Serializable;

public class JobFilter implements Serializable {
    public String code;
    public String name;
    public boolean isSelect = false;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JobFilter that = (JobFilter) o;
        String name = this.name;
        if (name != null) {
            if (!name.equals(that.name)) {
                return false;
            }
        } else if (that.name != null) {
            return false;
        }
        String code = this.code;
        return code != null ? code.equals(that.code) : that.code == null;
    }

    @Override
    public int hashCode() {
        String name = this.name;
        // Example: name null and code "a" gives 0 * 31 + 97 = 97.
        int hashCode = (name != null ? name.hashCode() : 0) * 31;
        String code = this.code;
        return hashCode + (code != null ? code.hashCode() : 0);
    }
}
