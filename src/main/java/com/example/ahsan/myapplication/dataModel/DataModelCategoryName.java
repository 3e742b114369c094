/*
 * Holds one category type string, which is displayed, searched and reported on click.
 */
package com.example.ahsan.myapplication.dataModel;

public class DataModelCategoryName {

    private String type;

    public DataModelCategoryName() {
    }

    public DataModelCategoryName(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
