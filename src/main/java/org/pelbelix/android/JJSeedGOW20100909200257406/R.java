package org.pelbelix.android.JJSeedGOW20100909200257406;

public final class R {

	public final static class drawable {
		public final static int app_icon = 2130837504;
		public final static int key0one = 2130837505;
		public final static int key0two = 2130837506;
		public final static int key1one = 2130837507;
		public final static int key1two = 2130837508;
		public final static int key3one = 2130837509;
		public final static int key3two = 2130837510;
		public final static int key7one = 2130837511;
		public final static int key7two = 2130837512;
		public final static int key9one = 2130837513;
		public final static int key9two = 2130837514;
		public final static int keydownone = 2130837515;
		public final static int keydowntwo = 2130837516;
		public final static int keyleftone = 2130837517;
		public final static int keylefttwo = 2130837518;
		public final static int keyrightone = 2130837519;
		public final static int keyrighttwo = 2130837520;
		public final static int keystarone = 2130837521;
		public final static int keystartwo = 2130837522;
		public final static int keyuone = 2130837523;
		public final static int keyupone = 2130837524;
		public final static int keyuptwo = 2130837525;
		public final static int keyutwo = 2130837526;
		public final static int leftone = 2130837527;
		public final static int lefttwo = 2130837528;
		public final static int okone = 2130837529;
		public final static int oktwo = 2130837530;
		public final static int rightone = 2130837531;
		public final static int righttwo = 2130837532;
		public final static int spareImageA = 2130837533;
		public final static int spareImageB = 2130837534;
	}
	
	public final static class attr {
	}
	
	public final static class string {
		public final static int app_name = 2130903040;
		public final static int class_name = 2130903041;
		public final static int jad_name = 2130903042;
	}
	
}
