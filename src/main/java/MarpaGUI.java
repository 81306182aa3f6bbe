/*
 * Runs the main window that turns a chosen CSV file of violation tables into LaTeX source. Browse
 * stores the chosen file, shows its path and parses it straight away, and Parse repeats the
 * conversion with the current literal command. Each parse hands the stored file and that command
 * to CSVtoTEX, puts the LaTeX it returns into the output area and reports any read failure in a
 * dialog. Info opens the about window, Huh? shows a help picture, and Quit disposes the frame.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public final class MarpaGUI extends JFrame implements ActionListener {

	File file;
	

	private MarpaGUI() {
		super("Marpa OT tableau generator GUI");

		// Disposing releases this frame instead of calling exit; the JVM ends once no windows or
		// other non-daemon threads remain.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		buildComponents(getContentPane());
		// Must run after the components exist, so Parse starts disabled while the file name field
		// is empty.
		updateEnabilities();
		pack();
		setSize(500, 500);
		setLocationRelativeTo(null);
	}

	public static void main(String[] args) {
		// Passing false keeps the native window decorations instead of drawing the look and feel's
		// own.
		JFrame.setDefaultLookAndFeelDecorated(false);
		
		MarpaGUI mainWindow = new MarpaGUI();
		mainWindow.setVisible(true);
	}

	
	
	/**
	 * A new converter is built on every call, so changes to the literal command field apply to the
	 * next parse; the error is checked only after the output area has been filled.
	 */
	public void parse() {
		CSVtoTEX latex = new CSVtoTEX( file , formT.getText() ) ;
		outTA.setText(latex.tex());
		if (latex.error != null) {
			JOptionPane.showMessageDialog(this, "Error reading file: " + latex.error.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public void showHelp() {
		// The help consists only of this picture, shown with an empty message text.
		ImageIcon icon = AboutMarpa.createImageIcon("HowTo.png");
		JOptionPane.showMessageDialog(this, "", "Help", JOptionPane.INFORMATION_MESSAGE, icon);
	}
	
	public void showInfo () {
		AboutMarpa about = new AboutMarpa();
		about.setVisible(true);
	}
	
	JButton browseB = new JButton("Browse");
	JButton parseB = new JButton("Parse");
	JButton infoB = new JButton("Info");
	JButton quitB = new JButton("Quit");
	JButton helpB = new JButton("Huh?");
	JTextField filenameT = new JTextField("");
	/**
	 * The default literal command is written before the underlying form and before each candidate,
	 * so they are typeset in IPA; the user may replace it before parsing.
	 */
	JTextField formT = new JTextField("\\textipa");
	JTextArea outTA = new JTextArea(6,20);
	
	public void buildComponents(Container container) {
		JPanel topP = new JPanel();
		topP.setLayout(new BoxLayout(topP, BoxLayout.PAGE_AXIS));
		topP.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
			JPanel nameP = new JPanel();
			nameP.setLayout(new BorderLayout());
				nameP.add(new JLabel("Input CSV file:  "), BorderLayout.WEST);
				nameP.add(filenameT, BorderLayout.CENTER);
			JPanel formP = new JPanel();
			formP.setBorder(BorderFactory.createEmptyBorder(10,0,0,0));
			formP.setLayout(new BorderLayout());
				formP.add(new JLabel("Literal command:  "), BorderLayout.WEST);
				formP.add(formT, BorderLayout.CENTER);
			JPanel buttonP = new JPanel();
			buttonP.setLayout(new BorderLayout());
				JPanel subButtonP = new JPanel();
					subButtonP.add(browseB);
					subButtonP.add(parseB);
					// Listeners are attached here, so the buttons respond only after
					// buildComponents has run.
					browseB.addActionListener(this);
					parseB.addActionListener(this);
				buttonP.add(subButtonP, BorderLayout.EAST);
			topP.add(nameP);
			topP.add(formP);
			topP.add(buttonP);	
		
		JPanel bottomP = new JPanel();
		bottomP.setLayout(new BorderLayout());
		bottomP.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		  infoB.addActionListener(this);
		  quitB.addActionListener(this);
		  helpB.addActionListener(this);
			JPanel bottomRightP = new JPanel();
			bottomRightP.add(helpB);
			bottomRightP.add(infoB);
			bottomRightP.add(quitB);
		bottomP.add(bottomRightP, BorderLayout.EAST);
		
		JPanel outP = new JPanel(new BorderLayout());
		outP.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
			JScrollPane scrollingArea = new JScrollPane(outTA);
		outP.add(scrollingArea, BorderLayout.CENTER);
			
		
		JPanel mainP = new JPanel();
		mainP.setLayout(new BorderLayout());
		mainP.add(topP, BorderLayout.NORTH);
		mainP.add(outP, BorderLayout.CENTER);
		mainP.add(bottomP, BorderLayout.SOUTH);
		
		container.add(mainP);
	}
  
	
	public void updateEnabilities()
	{
		// Parse reads the stored file rather than this text, and the check runs again only after
		// Browse approves a file.
		parseB.setEnabled(filenameT.getText().length() > 0);
	}
	
	
	public void actionPerformed(ActionEvent e) {
		// A source matches at most one button, so each click triggers exactly one of these
		// branches.
		if (e.getSource() == infoB) {showInfo();}
		if (e.getSource() == helpB) {showHelp();}
		if (e.getSource() == quitB) {dispose();}
		if (e.getSource() == parseB) {parse();}
		if (e.getSource() == browseB) {
      //Create a file chooser
			final JFileChooser fc = new JFileChooser(".");
			fc.addChoosableFileFilter(new CSVFilter());
			int returnVal = fc.showOpenDialog(this);
			// Only an approved choice replaces the stored file; a cancel or an error keeps the
			// previous one.
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				file = fc.getSelectedFile();
				System.out.println("Opening: " + file.toString() + ".");
				filenameT.setText(file.toString());
				
				updateEnabilities();
				
				// Parsing right after the choice means Browse alone produces output.
				parse();
				
			} else {
				System.out.println("Open command cancelled by user.");
			}
    } 
	}
}
