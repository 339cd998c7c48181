package cn.ixtato.domain.bean.Classify;

/**
 * Row kinds of a category page; each value is the adapter's view type.
 */
public enum HomeCategoryEnum {
	CATEGORY_TYPE(0), BIGIMG_TYPE(1), ITEM_TWO_TYPE(2), ITEM_THR_TYPE(3), HORI_LIST_TYPE(4);

	private final int value;

	HomeCategoryEnum(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
