/*
 * Gson request body for querying tasks. Every filter and paging value is held as a String, so
 * page_index and page_size are sent as JSON strings rather than numbers.
 */
package com.welvazo.baseilertu.oic.request;

import com.google.gson.annotations.SerializedName;

public class TasksRequest {
    @SerializedName("task_id")
    private String taskId;
    private String criteria;

    /**
     * The paging values are free-form strings. Nothing in this class checks that they are numeric
     * or that the page size is positive.
     */
    @SerializedName("page_index")
    private String pageIndex;
    @SerializedName("page_size")
    private String pageSize;

    @SerializedName("acc_id")
    private String accountId;

    @SerializedName("task_type_id")
    private String taskTypeId;

    @SerializedName("data_group")
    private String dataGroup;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getCriteria() {
        return criteria;
    }

    public void setCriteria(String criteria) {
        this.criteria = criteria;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getTaskTypeId() {
        return taskTypeId;
    }

    public void setTaskTypeId(String taskTypeId) {
        this.taskTypeId = taskTypeId;
    }

    public String getDataGroup() {
        return dataGroup;
    }

    public void setDataGroup(String dataGroup) {
        this.dataGroup = dataGroup;
    }
}
