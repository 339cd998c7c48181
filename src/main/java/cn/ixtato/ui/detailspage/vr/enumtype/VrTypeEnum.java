/*
 * Constants whose names serve as Intent extra keys when VrFragment launches the player.
 */
package cn.ixtato.ui.detailspage.vr.enumtype;

/**
 * 用于标识播放的是VrHome页的视频还是VR专题页的视频，以便于播放结束后处理
 */
public enum  VrTypeEnum {

    VR_TYPE_URL,      //用于传递视频标识
    VR_TYPE_MODE,     //用于分辨视频播放模式（2D/3D/左右格式/上下格式）
    VR_TYPE,          //用于分辨来源

}
