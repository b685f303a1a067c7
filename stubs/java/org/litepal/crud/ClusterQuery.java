// Stand-in for LitePal's ClusterQuery: a select over a DataSupport table, built by chaining
package org.litepal.crud;

import java.util.List;

/**
 * Unlike LitePal's ClusterQuery, select and where do not chain here.
 */
public class ClusterQuery {
    String[] columns;
    String[] conditions;
    private String order;
    private String limit;

    ClusterQuery() {
    }

    public ClusterQuery order(String column) {
        this.order = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    /**
     * The rows as objects of the class (an ArrayList). Fields not selected keep their defaults.
     */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.find(modelClass, columns, conditions, order, limit);
    }
}
