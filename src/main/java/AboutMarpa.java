/*
 * Shows a separate window with the LaTeX preamble lines that the generated tableaux need, in a
 * text area the user can copy from, next to credits and two pictures loaded from the class path.
 * The constructor builds every component through buildComponents before it sizes and centres the
 * frame. The Back button disposes only this window, so the window that opened it keeps running.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public final class AboutMarpa extends JFrame implements ActionListener {
	File file;
		
	AboutMarpa() {
		super("About Marpa");
		
		// Disposing rather than exiting closes just this window, which matters because the main
		// window opens it and must stay alive.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		buildComponents(getContentPane());
		pack();
		// The fixed size set after pack replaces the size pack computed, so the window always
		// opens at 700 by 600.
		setSize(700, 600);
		// Passing null centres the frame on the screen.
		setLocationRelativeTo(null);
	}
	
	
	
	
	JButton quitB = new JButton("Back");
	
	
	/**
	 * Shown verbatim in the text area; the rt command defined on the last line is the one the
	 * generated headers use to rotate constraint names by 45 degrees.
	 */
	String packages = "\\usepackage{tipa} %needed for ipa%\n" +
		"\\usepackage{rotating} %needed for angled text%\n" +
		"\\usepackage{pstricks} %needed for shading%\n" +
		"\\usepackage{colortab} %needed for shading%\n" +
		"\\usepackage{arydshln} %needed for dashed lines%\n" +
		"\\usepackage{pifont} %needed for the pointing finger and bomb% \n" +
		"\\usepackage{wasysym} %needed for the sad face%\n" +
		"\\newcommand{\\rt}[1]{\\begin{rotate}{45}\\textsc{#1}\\end{rotate}} %shortcut for angled text%";
	
	
	public void buildComponents(Container container) {
		
		JPanel preambleP = new JPanel();
		preambleP.add(new JLabel("Remember to include the correct packages in your LaTeX preamble:"));
		

		//scrollArea:
		JTextArea outTA = new JTextArea(10, 50);
		JScrollPane scrollingArea = new JScrollPane(outTA);
		outTA.setText(packages);
		

		JPanel acknowledgeP = new JPanel();
		// PAGE_AXIS stacks the credit labels top to bottom, and the rigid areas add fixed vertical
		// gaps of 25 and 15 pixels between the groups.
		acknowledgeP.setLayout(new BoxLayout(acknowledgeP, BoxLayout.PAGE_AXIS));
		acknowledgeP.add(new JLabel("programming by Alex Demo"));
		acknowledgeP.add(Box.createRigidArea(new Dimension(0,25)));
		acknowledgeP.add(new JLabel("I just copied the wonderful"));
		acknowledgeP.add(new JLabel("LaTeX OT Layout by Sam Sample:"));
		acknowledgeP.add(new JLabel("   (http://layout.example/tableau/)"));
		acknowledgeP.add(Box.createRigidArea(new Dimension(0,15)));
		acknowledgeP.add(new JLabel("CSV Reading functionality by openCSV:"));
		acknowledgeP.add(new JLabel("   (http://opencsv.sourceforge.net/)"));
		
		
		JPanel dedicationP = new JPanel();
		dedicationP.setLayout(new BoxLayout(dedicationP, BoxLayout.PAGE_AXIS));
		JLabel dedication = new JLabel("This program is dedicated to the UCLA Linguistics cohort of 2009.");
		dedicationP.add(dedication);

		ImageIcon image = createImageIcon("UCLALingCohort2009.jpg");
		JLabel imageLabel = new JLabel();
		imageLabel.setIcon(image);
		imageLabel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		dedicationP.add(imageLabel);
		
		JPanel belowP = new JPanel();
		// LINE_AXIS places the dedication and the credits side by side.
		belowP.setLayout(new BoxLayout(belowP, BoxLayout.LINE_AXIS));
		belowP.add(dedicationP);
		belowP.add(acknowledgeP);
		

		JPanel bottomP = new JPanel();
		bottomP.setLayout(new BorderLayout());
			JPanel bottomRightP = new JPanel();
			
			// Registers this frame so that actionPerformed receives the Back button's clicks.
			quitB.addActionListener(this);
			bottomRightP.add(quitB);
			
			ImageIcon maniI = createImageIcon("mani.png");
			JLabel maniL = new JLabel();
			maniL.setIcon(maniI);
			maniL.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		// The border layout puts the picture on the left, the side-by-side panels along the top
		// and the Back button on the right.
		bottomP.add(maniL, BorderLayout.WEST);
		bottomP.add(belowP, BorderLayout.NORTH);
		bottomP.add(bottomRightP, BorderLayout.EAST);
		
		
		

		JPanel mainP = new JPanel();
		mainP.setLayout(new BorderLayout());
			mainP.add(preambleP, BorderLayout.NORTH);
			mainP.add(scrollingArea, BorderLayout.CENTER);
			mainP.add(bottomP, BorderLayout.SOUTH);
			
			mainP.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

		container.add(mainP);
	}
	
	
	
	public void actionPerformed (ActionEvent e) {
		// Compares the event source by identity, so only the Back button closes the window.
		if (e.getSource() == quitB) {dispose();}
	}
		
	/** Loads an ImageIcon from the system class path. */
	protected static ImageIcon createImageIcon(String path) {
   		// The name is resolved from the root of the system class path, so the image files must sit
   		// there and not in a package folder.
   		URL imgURL = ClassLoader.getSystemResource(path);
   		return new ImageIcon(imgURL);
	}
}
