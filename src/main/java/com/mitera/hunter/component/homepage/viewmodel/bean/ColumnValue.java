/*
 * Holds one column entry: a percentage, a value string, and separate colour ints for the column,
 * its percentage text and its value text, with a plain setter for each public field.
 */
package com.mitera.hunter.component.homepage.viewmodel.bean;

import com.mitera.bradelia.base.BaseEntity;

public class ColumnValue extends BaseEntity {
    public int percentage;
    public String value;

    public int columnColor;
    public int percentageColor;
    public int valueColor;

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setColumnColor(int columnColor) {
        this.columnColor = columnColor;
    }

    public void setPercentageColor(int percentageColor) {
        this.percentageColor = percentageColor;
    }

    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
    }
}
