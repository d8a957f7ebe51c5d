/*
 * Gson- and Java-serializable record of a company entry with id, comId and comName. It implements
 * value equality over all three fields with a matching hashCode, so equal masks collide correctly
 * in hash-based collections.
 */
package com.mitera.bradelia.module.my.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Mask implements Serializable {
    private static final long serialVersionUID = -6314300380667048915L;
    @SerializedName("id")
    public int id;
    @SerializedName("comId")
    public int comId;
    @SerializedName("comName")
    public String comName;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Mask mask = (Mask) o;

        if (id != mask.id) return false;
        if (comId != mask.comId) return false;

        // A null comName only equals another null comName.
        return comName != null ? comName.equals(mask.comName) : mask.comName == null;

    }

    @Override
    public int hashCode() {
        // Uses the standard 31-multiplier combination, in the same field order as equals.
        int result = id;
        result = 31 * result + comId;
        result = 31 * result + (comName != null ? comName.hashCode() : 0);
        return result;
    }
}
