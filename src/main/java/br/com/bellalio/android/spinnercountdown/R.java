package br.com.bellalio.android.spinnercountdown;

public final class R {
	public static final class attr {
		public static final int progress = 2130772344;
		public static final int max = 2130772345;
		public static final int circleColor = 2130772346;
		public static final int progressColor = 2130772347;
	}
	public static final class color {
		public static final int default_circle_color = 2131624030;
		public static final int default_progress_color = 2131624031;
	}
	public static final class dimen {
		public static final int spinner_progress_size = 2131362144;
	}
	public static final class drawable {
		public static final int scd_ic_launcher = 2130837804;
		public static final int scd_loading_dentro = 2130837805;
		public static final int scd_loading_fora = 2130837806;
	}
	public static final class id {
		public static final int spinnerCountdown1 = 2131689625;
		public static final int textView1 = 2131689626;
	}
	public static final class layout {
		public static final int activity_main = 2130968607;
	}
	public static final class string {
		public static final int app_name = 2131296404;
	}
	public static final class style {
		public static final int SpinnerCountdown = 2131427675;
	}
	public static final class styleable {
		public static final int[] SpinnerCountdown = { 2130772344, 2130772345, 2130772346, 2130772347 };
		public static final int SpinnerCountdown_progress = 0;
		public static final int SpinnerCountdown_max = 1;
		public static final int SpinnerCountdown_circleColor = 2;
		public static final int SpinnerCountdown_progressColor = 3;
	}
}
