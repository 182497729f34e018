/*
 * Query for one page of asset records. type, page and pagesize are plain ints with setters and are
 * 0 when never set, so an unset type selects the income branch.
 */
package cn.ixrario.com.youle.mine.bean;

/**
 * 资产明细的查询：类型（0 收益，其他为提现）、页码、每页条数。
 */
public class MyAssetsRequest {
    private int type;
    private int page;
    private int pagesize;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
