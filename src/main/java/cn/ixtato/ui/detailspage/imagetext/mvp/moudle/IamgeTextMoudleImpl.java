/*
 * Implements the model interface but adds no members of its own.
 */
package cn.ixtato.ui.detailspage.imagetext.mvp.moudle;

public class IamgeTextMoudleImpl implements ImageTextMoudle {

}
