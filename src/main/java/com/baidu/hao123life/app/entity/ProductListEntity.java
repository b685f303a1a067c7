/*
 * Paged list of ProductEntity items, filled by ProductListParser.
 */
package com.baidu.hao123life.app.entity;

public class ProductListEntity extends BaseArrayData<ProductEntity> {

    private static final long serialVersionUID = -8694835075192345902L;
}
