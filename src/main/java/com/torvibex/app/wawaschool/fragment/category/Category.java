package com.torvibex.app.wawaschool.fragment.category;

import java.io.Serializable;
import java.util.List;

/**
 * A filter category (edition, grade, subject...): its type, its name, its values and the value
 * chosen in the selector (null while none is chosen).
 */
public class Category implements Serializable {
    private int type;
    private String name;
    private List<CategoryValue> allValues;
    private CategoryValue currValue;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CategoryValue> getAllValues() {
        return allValues;
    }

    public void setAllValues(List<CategoryValue> allValues) {
        this.allValues = allValues;
    }

    public CategoryValue getCurrValue() {
        return currValue;
    }

    public void setCurrValue(CategoryValue currValue) {
        this.currValue = currValue;
    }
}
