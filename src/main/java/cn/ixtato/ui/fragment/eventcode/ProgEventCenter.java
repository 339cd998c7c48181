package cn.ixtato.ui.fragment.eventcode;

/**
 * EventBus event of the programme-guide pages: a code saying what happened and the page it
 * concerns.
 */
public class ProgEventCenter<T> {
    private final int eventCode;
    private final int page;

    public ProgEventCenter(int eventCode, int page) {
        this.eventCode = eventCode;
        this.page = page;
    }

    public int getEventCode() {
        return eventCode;
    }

    public int getPage() {
        return page;
    }
}
