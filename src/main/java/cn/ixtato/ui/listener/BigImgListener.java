package cn.ixtato.ui.listener;

/**
 * The listener the home category adapter creates for its big-image rows; the rows' taps go
 * through {@link BigImgItemListener}, so it carries no callbacks of its own.
 */
public class BigImgListener {
}
