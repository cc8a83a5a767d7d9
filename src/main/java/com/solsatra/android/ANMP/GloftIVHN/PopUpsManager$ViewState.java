package com.solsatra.android.ANMP.GloftIVHN;

public enum PopUpsManager$ViewState {
	/**
	 * IsPopupShow compares getViewState against E_VS_VISIBLE's code 2; -1 means no bridge.
	 */
	E_VS_UNDEFINED(-1),
	E_VS_NOT_DOWNLOAD(0),
	E_VS_INVISIBLE(1),
	E_VS_VISIBLE(2);

	private final int code;

	private PopUpsManager$ViewState(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

}
