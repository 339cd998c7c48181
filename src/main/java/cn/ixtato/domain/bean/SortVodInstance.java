/*
 * Keeps one shared holder for a sort value and two Boolean flags, so every caller of getInstance
 * reads and writes the same state; all three are null until set.
 */
package cn.ixtato.domain.bean;

/**
 * Description:筛选回显数据实体
 */
public class SortVodInstance
{
    private static SortVodInstance sortInstance = null;

    private String sort;
    
    private Boolean newFlag;
    
    private Boolean flag;
    
    private SortVodInstance()
    {
        
    }
    
    /**
     * Synchronized so that concurrent first calls cannot create two instances; the object is
     * created on the first call and reused afterwards.
     */
    public synchronized static SortVodInstance getInstance()
    {
        if (sortInstance == null)
        {
            sortInstance = new SortVodInstance();
        }
        
        return sortInstance;
    }

    public String getSort()
    {
        return sort;
    }

    public void setSort(String sort)
    {
        this.sort = sort;
    }

    public Boolean getNewFlag()
    {
        return newFlag;
    }

    public void setNewFlag(Boolean newFlag)
    {
        this.newFlag = newFlag;
    }

    public Boolean getFlag()
    {
        return flag;
    }

    public void setFlag(Boolean flag)
    {
        this.flag = flag;
    }
}
