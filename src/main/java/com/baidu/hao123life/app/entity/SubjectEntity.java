/*
 * Plain data record for a subject, holding id, image, title and share fields.
 */
package com.baidu.hao123life.app.entity;

import com.bralaren.framework.data.BaseData;

public class SubjectEntity extends BaseData {

    private static final long serialVersionUID = 4214394486669288965L;
    
    public String id;
    public String img;
    public String title;
    public String share;
}
