/*
 * Callbacks ReplayManage invokes when the replay or back control is tapped.
 */
package cn.ixtato.restructure.replay;

public interface IReplay {
    void replayClick();
    void replayBackClick();
}
