package com.renvalia.center.type;

/**
 * 功能入口：一个功能（类型、名称、图标），或只带名称的分组标题
 */
public class FunctionBean {

    private FunctionType type;
    private String name;
    private int iconRes;
    /**
     * true 表示分组标题，只有名称
     */
    private boolean isHeader;

    /**
     * Header entries leave type null and iconRes 0, so code must check isHeader before reading
     * them.
     */
    public FunctionBean(String headerName) {
        this.name = headerName;
        this.isHeader = true;
    }

    public FunctionBean(FunctionType type, String name, int iconRes) {
        this.type = type;
        this.name = name;
        this.iconRes = iconRes;
    }
}
