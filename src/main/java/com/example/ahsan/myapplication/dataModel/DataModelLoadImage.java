/*
 * Value holder for a name, a type and a boxed buy flag; the no-argument constructor leaves all
 * three null, so getBuy can return null.
 */
package com.example.ahsan.myapplication.dataModel;

public class DataModelLoadImage {
    private String name;
    private String type;
    private Boolean buy;

    public DataModelLoadImage() {
    }

    public DataModelLoadImage(String name, String type, Boolean buy) {
        this.name = name;
        this.type = type;
        this.buy = buy;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Boolean getBuy() {
        return buy;
    }
}
