/*
 * Declares the model interface for the image-text page; it has no methods.
 */
package cn.ixtato.ui.detailspage.imagetext.mvp.moudle;

public interface ImageTextMoudle {
}
