/*
 * Drives the real Swing window end to end. start launches MarpaGUI.main before each test, and
 * closeAll disposes every window afterwards. showing polls the open windows about ten times a
 * second for up to ten seconds, and find walks the component tree depth first. Clicks that open a
 * modal dialog go through invokeLater, since invokeAndWait would block until the dialog closed.
 * Other clicks use invokeAndWait, so their effects are complete before the assertions run.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * What the main window does, started by MarpaGUI.main and used through its buttons. Needs a
 * display (xvfb-run where there is none).
 */
public class WindowTest {

	/**
	 * The frame that start finds; tests read its filenameT and outTA fields directly.
	 */
	MarpaGUI main;

	@Before
	public void start() throws Exception {
		MarpaGUI.main(new String[0]);
		main = (MarpaGUI) showing("Marpa OT tableau generator GUI");
	}

	@After
	public void closeAll() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Disposing on the event thread keeps Swing access there, and no window from one test
			// stays showing into the next.
			for (Window w : Window.getWindows()) { w.dispose(); }
		});
	}

	/** Waits for the showing window with this title. */
	static Window showing(String title) throws Exception {
		for (int tries = 0; tries < 100; tries++) {
			for (Window w : Window.getWindows()) {
				// Only frames and dialogs are given a title here; any other window gets null and
				// never matches.
				String t = w instanceof JFrame ? ((JFrame) w).getTitle()
					: w instanceof JDialog ? ((JDialog) w).getTitle() : null;
				// isShowing skips windows that are hidden or already disposed.
				if (w.isShowing() && title.equals(t)) { return w; }
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + title);
	}

	/** The first component of this type, and for a button or field, with this text. */
	static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			// A null text matches any component of the type. Otherwise only buttons and text
			// fields compare their text, so a label with the same words never matches.
			if (type.isInstance(child) && (text == null
				|| child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())
				|| child instanceof JTextField && text.equals(((JTextField) child).getText()))) {
				return type.cast(child);
			}
			// Recursing before moving to the next sibling returns the first match in depth-first
			// order.
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) { return found; }
			}
		}
		return null;
	}

	static void click(Container c, String text) throws Exception {
		AbstractButton button = find(c, AbstractButton.class, text);
		// invokeAndWait returns only after the click's handlers have run on the event thread.
		SwingUtilities.invokeAndWait(button::doClick);
	}

	@Test
	public void startShowsTheMainWindowAndQuitClosesIt() throws Exception {
		assertNotNull(find(main, JTextField.class, "\\textipa"));
		// Parse stays disabled until a file has been chosen.
		assertFalse(find(main, AbstractButton.class, "Parse").isEnabled());
		for (String b : new String[] {"Browse", "Huh?", "Info"}) { assertNotNull(find(main, AbstractButton.class, b)); }
		click(main, "Quit");
		// The frame is no longer displayable, so Quit disposed it.
		assertFalse(main.isDisplayable());
	}

	@Test
	public void browseChoosesACsvFileAndParseRereadsIt() throws Exception {
		File csv = ParseTest.write("ba,Max\nba,\n");
		AbstractButton browse = find(main, AbstractButton.class, "Browse");
		SwingUtilities.invokeLater(browse::doClick); // the chooser is modal
		JFileChooser fc = find(showing("Open"), JFileChooser.class, null);
		// The chooser opens in the working directory.
		assertEquals(new File(".").getCanonicalFile(), fc.getCurrentDirectory().getCanonicalFile());
		boolean csvFilter = false;
		for (FileFilter f : fc.getChoosableFileFilters()) {
			// The |= keeps a match from any filter in the list; the filter must accept a.csv and
			// reject a.txt.
			csvFilter |= f.accept(new File("a.csv")) && !f.accept(new File("a.txt"));
		}
		assertTrue(csvFilter);
		// Approving on the event thread closes the modal chooser, so the Browse handler can go on.
		SwingUtilities.invokeAndWait(() -> { fc.setSelectedFile(csv); fc.approveSelection(); });
		// An empty round trip through the event queue gives the rest of the Browse handler time to
		// run before the fields are read.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(csv.toString(), main.filenameT.getText());
		assertTrue(find(main, AbstractButton.class, "Parse").isEnabled());
		// Choosing a file parses it at once.
		assertTrue(main.outTA.getText().contains("a. &   \\ding{43} & \\textipa{ba}"));

		// Changing the file before clicking Parse shows that Parse reads the file again instead of
		// reusing the first result.
		Files.writeString(csv.toPath(), "pa,Max\npa,\n");
		click(main, "Parse");
		assertTrue(main.outTA.getText().contains("\\textipa{pa}"));
	}

	@Test
	public void infoShowsThePreambleAndBackClosesOnlyIt() throws Exception {
		click(main, "Info");
		Window about = showing("About Marpa");
		// The About text carries LaTeX preamble lines such as arydshln, the package for the dashed
		// column lines.
		assertTrue(find(about, JTextArea.class, null).getText().contains("\\usepackage{arydshln}"));
		click((Container) about, "Back");
		// Back disposes the About window while the main frame stays showing.
		assertFalse(about.isDisplayable());
		assertTrue(main.isShowing());
	}

	@Test
	public void helpShowsTheHowToPicture() throws Exception {
		AbstractButton help = find(main, AbstractButton.class, "Huh?");
		SwingUtilities.invokeLater(help::doClick); // the dialog is modal
		JOptionPane pane = find(showing("Help"), JOptionPane.class, null);
		// The 400-pixel icon width shows that the how-to picture was loaded.
		assertEquals(400, pane.getIcon().getIconWidth());
	}
}
