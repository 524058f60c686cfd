package com.tordevan.android.jiemi.data.domain.bizentity;

/**
 * Holds a single CategoryVO, a group of three or a group of six, next to ctype. All three fields
 * can be set at once; nothing here ties ctype to one of them.
 */
public class CategoryNewVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	private int ctype;

	/**
	 * @return ctype
	 */
	public int getCtype() {
		return ctype;
	}

	/**
	 * @param ctype
	 *            要设置的 ctype
	 */
	public void setCtype(int ctype) {
		this.ctype = ctype;
	}

	CategoryVO categoryVO;
	CategoryThreeVO categoryThreeVO;// 分组
	CategorySixVO categorySixVO;// 分组

	/**
	 * @return categoryVO
	 */
	public CategoryVO getCategoryVO() {
		return categoryVO;
	}

	/**
	 * @param categoryVO
	 *            要设置的 categoryVO
	 */
	public void setCategoryVO(CategoryVO categoryVO) {
		this.categoryVO = categoryVO;
	}

	/**
	 * @return categoryThreeVO
	 */
	public CategoryThreeVO getCategoryThreeVO() {
		return categoryThreeVO;
	}

	/**
	 * @param categoryThreeVO
	 *            要设置的 categoryThreeVO
	 */
	public void setCategoryThreeVO(CategoryThreeVO categoryThreeVO) {
		this.categoryThreeVO = categoryThreeVO;
	}

	/**
	 * @return categorySixVO
	 */
	public CategorySixVO getCategorySixVO() {
		return categorySixVO;
	}

	/**
	 * @param categorySixVO
	 *            要设置的 categorySixVO
	 */
	public void setCategorySixVO(CategorySixVO categorySixVO) {
		this.categorySixVO = categorySixVO;
	}

}
