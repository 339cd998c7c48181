package cn.ixtato.domain.bean.hudong;

import java.util.List;

/**
 * The interactive lives, parsed with Gson.
 */
public class InterLiveData {
    private List<InterLive> liveList;

    public List<InterLive> getLiveList() {
        return liveList;
    }
}
