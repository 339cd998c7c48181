/*
 * Declares the single request for loading photo album data by item id.
 */
package cn.ixtato.ui.detailspage.atlas.mvp.moudle;

public interface AtlasMoudle {
    void getAtlasData(String itemId);

}
