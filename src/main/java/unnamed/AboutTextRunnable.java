/*
 * Runnable that replaces the About component's text with what About.getAboutText returns for that
 * same component.
 */
package unnamed;

import com.evtanix.android.component.About;

public class AboutTextRunnable implements Runnable {
	final About about;

	public AboutTextRunnable(About about) {
		this.about = about;
	}

	@Override
	public void run() {
		about.setText(About.getAboutText(about));
	}

}
