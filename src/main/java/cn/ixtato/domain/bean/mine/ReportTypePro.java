package cn.ixtato.domain.bean.mine;

import java.util.List;

/**
 * Report types offered by the report form, parsed with Gson.
 */
public class ReportTypePro {
    private List<ReportType> data;

    public List<ReportType> getData() {
        return data;
    }
}
