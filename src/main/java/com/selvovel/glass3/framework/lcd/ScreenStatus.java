/*
 * Screen states as the service numbers them: -1 none, 0 sync, 1 overlay.
 */
package com.selvovel.glass3.framework.lcd;

public enum ScreenStatus {
		NONE(-1),
		SYNC_SCREEN(0),
		OVERLAY_SCREEN(1)
		;
		private int value;

		ScreenStatus(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	};
