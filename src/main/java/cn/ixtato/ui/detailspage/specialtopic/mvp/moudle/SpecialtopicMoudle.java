/*
 * Fetches a special-topic response over HTTP and reshapes it on an IO thread before handing it to
 * the listener supplied at construction. Items whose isShow is "0" are dropped, and the rest are
 * tagged with the caller's id as their module type. The first big image, unless hidden, is copied
 * into an item and put at the head of the list. A response without data or an item list reaches
 * the listener as an error rather than a success.
 */
package cn.ixtato.ui.detailspage.specialtopic.mvp.moudle;

import cn.ixtato.common.manager.Transformers;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.ui.base.newbase.NewBaseListener;
import cn.ixtato.ui.base.newbase.NewBaseMoudle;
import cn.ixtato.ui.detailspage.specialtopic.entity.SpecialTopicBean;

import rx.Observer;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SpecialtopicMoudle extends NewBaseMoudle<SpecialTopicBean> {
    public SpecialtopicMoudle(NewBaseListener<SpecialTopicBean> listener) {
        super(listener);
    }

    /**
     * Results go only through mListener. onRequestSuccess is called only with a non-null bean
     * whose data and item list are non-null; every other outcome calls onRequestError.
     */
    public void getData(String url, final int id) {
        HttpTools.get(url, SpecialTopicBean.class, null)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<SpecialTopicBean, SpecialTopicBean>() {
                    @Override
                    public SpecialTopicBean call(SpecialTopicBean specialTopicBean) {
                        // The banner is built before the item list is checked, so it is discarded
                        // along with the whole bean when the item list is null.
                        SpecialTopicBean.DataBean.ItemListBean listBean = null;
                        if (specialTopicBean != null && specialTopicBean.getData() != null && specialTopicBean.getData().getBigImg() != null && specialTopicBean.getData().getBigImg().size() > 0 && specialTopicBean.getData().getBigImg().get(0) != null) {
                            if (!"0".equals(specialTopicBean.getData().getBigImg().get(0).getIsShow())) {
                                listBean = convertBean(specialTopicBean.getData().getBigImg().get(0), id);
                            }
                        }

                        if (specialTopicBean != null && specialTopicBean.getData() != null && specialTopicBean.getData().getItemList() != null) {
                            for (int i = 0; i < specialTopicBean.getData().getItemList().size(); i++) {
                                // After a removal, i is stepped back so the element that shifted
                                // into slot i is checked next. For example, with [A(isShow "0"),
                                // B], A is removed, i goes to -1 and then back to 0, and B is
                                // still checked.
                                if ("0".equals(specialTopicBean.getData().getItemList().get(i).getIsShow())) {
                                    specialTopicBean.getData().getItemList().remove(i);
                                    i--;
                                } else {
                                    // The module type is the decimal string of id, so id 17 gives
                                    // "17".
                                    specialTopicBean.getData().getItemList().get(i).setMoudleType(id + "");
                                }
                            }
                            // The banner is inserted after filtering, so the isShow check and the
                            // id tagging above never touch it.
                            if (listBean != null) {
                                specialTopicBean.getData().getItemList().add(0, listBean);
                            }
                        } else {
                            // A null result makes onNext report an error instead of calling
                            // onRequestSuccess.
                            specialTopicBean = null;
                        }
                        return specialTopicBean;
                    }
                })
                .compose(Transformers.<SpecialTopicBean>applySchedulers())
                .subscribe(new Observer<SpecialTopicBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mListener != null) {
                            mListener.onRequestError(e);
                        }
                    }

                    @Override
                    public void onNext(SpecialTopicBean specialTopicBean) {
                        // A null bean here comes from the map step above, when there was no data
                        // or no item list, and is reported with a fixed message.
                        if (mListener != null && specialTopicBean != null) {
                            mListener.onRequestSuccess(specialTopicBean);
                        } else if (mListener != null) {
                            mListener.onRequestError(new Throwable("数据为空"));
                        }
                    }
                });
    }

    /**
     * Copies the big-image fields one by one into a new list item. Its module type is "1" when id
     * is 17 and "2" for any other id, unlike regular items, which carry id itself. With id 17 the
     * banner gets "1" while the other items get "17".
     */
    private SpecialTopicBean.DataBean.ItemListBean
    convertBean(SpecialTopicBean.DataBean.BigImgBean bean, int id) {
        SpecialTopicBean.DataBean.ItemListBean listBean = new SpecialTopicBean.DataBean.ItemListBean

                ();
        listBean.setBigImgUrl(bean.getBigImgUrl());
        listBean.setBrief(bean.getBrief());
        listBean.setCategoryAid(bean.getCategoryAid());
        listBean.setCategoryId(bean.getCategoryId());
        listBean.setCategoryUrl(bean.getCategoryUrl());
        listBean.setChannelId(bean.getChannelId());
        listBean.setColumnSo(bean.getColumnSo());
        listBean.setCornerColour(bean.getCornerColour());
        listBean.setCornerStr(bean.getCornerStr());
        listBean.setInteractid(bean.getInteractid());
        listBean.setIsShow(bean.getIsShow());
        listBean.setListUrl(bean.getListUrl());
        listBean.setOrder(bean.getOrder());
        listBean.setPcUrl(bean.getPcUrl());
        listBean.setTitle(bean.getTitle());
        listBean.setShareUrl(bean.getShareUrl());
        listBean.setVid(bean.getVid());
        listBean.setVideo_length(bean.getVideo_length());
        listBean.setVsetType(bean.getVsetType());
        listBean.setVsetCid(bean.getVsetCid());
        listBean.setVsetEm(bean.getVsetEm());
        listBean.setVsetId(bean.getVsetId());
        listBean.setVtype(bean.getVtype());
        listBean.setImgUrl(bean.getImgUrl());
        listBean.setVsetPageid(bean.getVsetPageid());
        listBean.setMoudleType(17 == id ? "1" : "2");
        return listBean;
    }

}
