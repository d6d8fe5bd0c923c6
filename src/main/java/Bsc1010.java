/*
 * Browses Chinese Bible text, commentary and dictionary pages that ship as HTML resources under
 * bs2/Part_1, and opens each page in its own closable tab. The frame is the listener for menus,
 * buttons, tab clicks and links. Clicking a book in a grid of 81 buttons fills a chapter grid, and
 * clicking a chapter loads that chapter's page into a new NewFrame tab. A link in any page goes
 * from hyperlinkUpdate to gotoHyperlink, which has SbofmCode turn the link code into a resource
 * path and title and then calls openPage. The fields pagePane, m_htext2, m_hdoc2, m_doc7 and
 * m_kit7 are overwritten by every page load, and setAttributeSet1 restyles whatever m_hdoc2 holds
 * at that moment, so m_hdoc2 must be set first.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterException;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;
import javax.swing.text.html.StyleSheet;

/**
 * The frame serves as the listener for its own components. actionPerformed tells sources apart by
 * object identity against the m_Font, butt and cbutt arrays, or by the text of the action command.
 */
class Bsc1010 extends JFrame
	implements ActionListener,ItemListener,MouseListener,CaretListener,HyperlinkListener
{
	/**
	 * Used both as the window title and as the first line of the about box.
	 */
	final static String prog="聖經檢索 bsc Ver 0.10";
	static final String AboutMsg=prog+"\n\n";
	public static final String APP_NAME = "HTML Word Processor";
	protected JTextPane     m_htextp;
	protected JTextPane m_htext2,m_htext5,m_htext7;
	/**
	 * m_hdoc2 is the document that setAttributeSet1 restyles. Each page load and each size change
	 * points it at the page being styled.
	 */
	protected MutableHTMLDocument m_hdoc2,m_hdoc5,m_hdoc7;
	protected MutableHTMLDocument m_doc80;
	NewFrame pageFrame;
	JTextField jaa;
	JLabel  lblss1, lblss2, lblss3, lblss4, lblss5;
	JTextField txtss1, txtss2, m_txtss3, txtss4, txtss5;
	JButton   butss1,butss2, butss3, OK;
	JTable m_table;
	protected JTextPane m_editor;
	protected StyleSheet m_context;
	protected MutableHTMLDocument m_doc;
	protected MutableHTMLDocument m_doc7;
	
	protected   CustomHTMLEditorKit m_kit;
	protected   CustomHTMLEditorKit           m_kit7;
	protected   SimpleFilter                  m_htmlFilter;
	/**
	 * The text pane of the page tab that was loaded or resized most recently, not necessarily the
	 * tab now selected.
	 */
	JTextPane pagePane;
	JTextPane textPane=null;
	int selint;
	Vector<String> selActno;
	boolean result=false,more;
	Connection con;
	ResultSet rs;
	Statement stmt;
	DataInputStream fileIn;
	JCheckBoxMenuItem m0,mB,mC,mU,mX,mH,m01,mB1,mC1,mU1,mX1,mH1;
	int dot1;
	int mcu=0;
	/**
	 * Declared as JMenuItem but built as a JMenu. The menu bar setup casts it back, and
	 * buildToolBar adds one item to it for each toolbar action.
	 */
	protected JMenuItem              mf = new JMenu("功能");
	private FileAction           mclsAction;
	private FileAction           mexitAction;
	protected JToolBar               m_toolBar = new JToolBar();
	String buff="";
	String buff1="";
	JTextPane text41,text42,text43;
	GridLayout cardLayout1;
	JPanel textPanel2,p1,p2,p5,p8,p421,p59,p44,p400,p43;
	JButton  cmdbutton41, cmdbutton2, cmdclear41;
	JButton  cmdbutton42,cmdbutton43, cmdclear42;
	JCheckBox ChkSet1;
	JTextPane	txtaa1;
	JScrollPane scroll2,scroll31,scroll32,scroll43;
	FileDialog openDialog,saveDialog;
	protected PrintPreview   m_printView;
	private JTextPane             displayEditorPane,displayTitlePane;
	protected JComboBox m_cbbook1,m_cbchapter1;
	protected String[] m_book1,m_chapter1;
	protected int m_bookno=0,m_booknodno;
	protected int m_chapterno=0;
	protected String m_chapternodno="";
	ActionListener lst1,lst2;
	protected JFileChooser m_chooser;
	final JFileChooser myFileChooser = new JFileChooser();
	Applet app=new Applet();
	Graphics gt;
	String kp=null;
	JTabbedPane jtp;
	JTable jt;
	Boolean msetchk = new Boolean(true);
	/**
	 * Entry 0, "0", is the preselected choice and means keep the current size. The other entries
	 * are point sizes that actionPerformed parses with Integer.parseInt.
	 */
	String[] m_FontSize = { "0", "8", "10", "12", "14", "16","18","20","24","26","30","36","48","72" };
	/**
	 * Parallel to m_FontSize: item k shows label m_FontSize[k].
	 */
	JRadioButtonMenuItem[] m_Font = new JRadioButtonMenuItem[m_FontSize.length];
	private Container container;
	private GridBagLayout gbLayout;
	private GridBagConstraints gbConstraints;
	private Container container1;
	private Container c1,c;
	int gridx,gridy,gridwidth,gridheight,anchor,fill,ipadx,ipady;
	double weightx,weighty;
	Insets inset;
	/**
	 * Point size applied to the whole document of every newly loaded page and of a page resized
	 * from the size menu. The value 14 matches the size combo's default selection.
	 */
	int msize=14;
	protected Bsc1010 m_owner;
	private JButton backButton, forwardButton, prevButton, nextButton;
	protected JTextField m_txtFind1;
	private JTextField locationTextField;
	private JLabel TitLabel;
	private ArrayList pageList = new ArrayList();
	protected File          m_currentFile;
	protected JComboBox m_cbFonts;
	protected JComboBox m_cbSizes;
	protected String m_fontName="";
	protected boolean m_skipUpdate;
	protected String[] m_fontNames;
	protected String[] msizes;
	protected int m_xStart = -1;
	protected int m_xFinish = -1;
	/**
	 * -1 means findNext has not yet cached the owner document's text in m_searchData.
	 */
	protected int m_searchIndex = -1;
	protected boolean m_searchUp = false;
	protected String m_searchData;
	protected boolean m_textChanged = false;
	protected Document m_docFind;
	protected Document m_docReplace;
	protected ButtonModel m_modelWord;
	protected ButtonModel m_modelCase;
	protected ButtonModel m_modelUp;
	protected ButtonModel m_modelDown;
	JTextPane text,text2;
	String dir;
	String[] aa=new String[60000];
	String kklist;
	int kkk=0;
	int kk4=0;
	JDesktopPane desktop;
	/**
	 * Prefix of every resource path passed to getResource. Each page load resets it to "bs2/".
	 */
	String httphost="utf8_bs/";
	
	/**
	 * Each row holds a link code, a book or introduction name, a first chapter and a last chapter,
	 * all as strings. Rows whose code ends in "#0#0" and whose range is 0..0 are introductions.
	 * The chapter combo replaces the code's last three characters with "<chapter>#0", so
	 * "R1#34#1#1" for chapter 3 becomes "R1#34#3#0".
	 */
	private String [][] m_book = {
{"R1#32#0#0","新舊約全書總論","0","0"},
{"R1#33#0#0","梅瑟五書引論","0","0"},
{"R1#34#1#1","創世紀","0","50"},
{"R1#35#1#1","出谷紀","0","40"},
{"R1#36#1#1","肋未紀","0","27"},
{"R1#37#1#1","戶籍紀","0","37"},
{"R1#38#1#1","申命紀","0","34"},
{"R1#39#1#1","若蘇厄書","0","24"},
{"R1#40#1#1","民長紀","0","21"},
{"R1#41#1#1","盧德傳","0","4"},
{"R1#42#1#1","撒慕爾紀上","0","31"},
{"R1#43#1#1","撒慕爾紀下","1","24"},
{"R1#44#1#1","列王紀上","0","22"},
{"R1#45#1#1","列王紀下","1","25"},
{"R1#46#1#1","編年紀上","0","29"},
{"R1#47#1#1","編年紀下","1","36"},
{"R1#48#1#1","厄斯德拉上","0","10"},
{"R1#49#1#1","厄斯德拉下","1","13"},
{"R1#49#1#1","乃赫米雅","1","13"},
{"R1#50#1#1","多俾亞傳","0","14"},
{"R1#51#1#1","友弟德傳","0","16"},
{"R1#52#1#1","艾斯德爾傳","0","10"},
{"R1#53#1#1","瑪加伯上","0","16"},
{"R1#54#1#1","瑪加伯下","1","15"},
{"R1#55#0#0","智慧書概論","0","0"},
{"R1#56#1#1","約伯傳","0","42"},
{"R1#57#1#1","聖詠集","0","151"},
{"R1#58#1#1","箴言","0","31"},
{"R1#59#1#1","訓道篇","0","12"},
{"R1#60#1#1","雅歌","0","8"},
{"R1#61#1#1","智慧篇","0","19"},
{"R1#62#1#1","德訓篇","0","51"},
{"R1#63#0#0","先知書總論","0","0"},
{"R1#64#1#1","依撒意亞","0","66"},
{"R1#65#1#1","耶肋米亞","0","52"},
{"R1#66#1#1","哀歌","0","5"},
{"R1#67#1#1","巴路克","0","6"},
{"R1#68#1#1","厄則克耳","0","48"},
{"R1#69#1#1","達尼爾","0","14"},
{"R1#70#0#0","十二小先知總論","0","0"},
{"R1#71#1#1","歐瑟亞","0","14"},
{"R1#72#1#1","岳厄爾","0","4"},
{"R1#73#1#1","亞毛斯","0","9"},
{"R1#74#1#1","亞北底亞","0","1"},
{"R1#75#1#1","約納","0","4"},
{"R1#76#1#1","米該亞","0","7"},
{"R1#77#1#1","納鴻","0","3"},
{"R1#78#1#1","哈巴谷","0","3"},
{"R1#79#1#1","索福尼亞","0","3"},
{"R1#80#1#1","哈蓋","0","2"},
{"R1#81#1#1","匝加利亞","0","14"},
{"R1#82#1#1","瑪拉基亞","0","3"},
{"R1#1#0#0","新約全書導論","0","0"},
{"R1#2#0#0","福音總論","0","0"},
{"R1#3#1#1","瑪竇福音","0","28"},
{"R1#4#1#1","馬爾谷福音","0","16"},
{"R1#5#1#1","路加福音","0","24"},
{"R1#6#1#1","若望福音","0","21"},
{"R1#7#1#1","宗徒大事錄","0","28"},
{"R1#8#0#0","保祿書信總論","0","0"},
{"R1#9#1#1","羅馬書","0","16"},
{"R1#10#1#1","格林多前書","0","16"},
{"R1#11#1#1","格林多後書","1","13"},
{"R1#12#1#1","迦拉達書","0","6"},
{"R1#13#1#1","厄弗所書","0","6"},
{"R1#14#1#1","斐理伯書","0","4"},
{"R1#15#1#1","哥羅森書","0","4"},
{"R1#16#1#1","得撒洛尼前書","0","5"},
{"R1#17#1#1","得撒洛尼後書","1","3"},
{"R1#18#1#1","弟茂德前書","0","6"},
{"R1#19#1#1","弟茂德後書","1","4"},
{"R1#20#1#1","弟鐸書","0","3"},
{"R1#21#1#1","費肋孟書","0","1"},
{"R1#22#1#1","希伯來書","0","13"},
{"R1#23#0#0","公函總論","0","0"},
{"R1#24#1#1","雅各伯書","0","5"},
{"R1#25#1#1","伯多祿前書","0","5"},
{"R1#26#1#1","伯多祿後書","1","3"},
{"R1#27#1#1","若望一書","0","5"},
{"R1#28#1#1","若望二書","1","1"},
{"R1#29#1#1","若望三書","1","1"},
{"R1#30#1#1","猶達書","0","1"},
{"R1#31#1#1","若望默示錄","0","22"}
};
/**
 * 144 slots, more than the 81 cells that loadpicture fills for the 9x9 layout.
 */
private JButton[] butt=new JButton[144];
/**
 * 165 slots, enough for the longest book, whose lastChapter is 151.
 */
private JButton[] cbutt=new JButton[165];
JPanel pan1,pan2;
/**
 * The starting values of mx and my only feed the button sizes tw and th. The constructor then
 * overwrites mx, my, ms and me from row 0 of m_do.
 */
int iw=400,ih=400,tw,th,mx=5,my=6,ms=47,me=75;
int m_start=ms,m_end=me,m_pices=mx*my, m_k=0;
/**
 * Rows hold columns, rows, start and end. The constructor reads only row 0, which gives 9*9 = 81
 * grid cells.
 */
private int[][]m_do={{9,9,1,75},{4,4,53,65},{4,5,29,46},{3,6,6,21}};
/**
 * Maps a bookId (the folder name under Part_1/Main) to its ChapData, so a tab title can use the
 * short book name.
 */
HashMap<String,ChapData>mhfd2;
/**
 * The 73 books in grid order; entry 74 at index 73 is a blank filler used for spare grid cells.
 * bookId is the resource folder, and the color marks Old Testament books black and New Testament
 * books red. All entries start at chapter "1", which the chapter buttons rely on.
 */
private ChapData[]m_book2={
new ChapData("1","34","創","創世紀","1","50",Color.BLACK),
new ChapData("2","35","出","出谷紀","1","40",Color.BLACK),
new ChapData("3","36","肋","肋未紀","1","27",Color.BLACK),
new ChapData("4","37","戶","戶籍紀","1","37",Color.BLACK),
new ChapData("5","38","申","申命紀","1","34",Color.BLACK),
new ChapData("6","39","蘇","若蘇厄書","1","24",Color.BLACK),
new ChapData("7","40","民","民長紀","1","21",Color.BLACK),
new ChapData("8","41","盧","盧德傳","1","4",Color.BLACK),
new ChapData("9","42","撒上","撒慕爾紀上","1","31",Color.BLACK),
new ChapData("10","43","撒下","撒慕爾紀下","1","24",Color.BLACK),
new ChapData("11","44","列上","列王紀上","1","22",Color.BLACK),
new ChapData("12","45","列下","列王紀下","1","25",Color.BLACK),
new ChapData("13","46","編上","編年紀上","1","29",Color.BLACK),
new ChapData("14","47","編下","編年紀下","1","36",Color.BLACK),
new ChapData("15","48","厄上","厄斯德拉上","1","10",Color.BLACK),
new ChapData("16","49","厄下","厄斯德拉下","1","13",Color.BLACK),
new ChapData("17","50","多","多俾亞傳","1","14",Color.BLACK),
new ChapData("18","51","友","友弟德傳","1","16",Color.BLACK),
new ChapData("19","52","艾","艾斯德爾傳","1","10",Color.BLACK),
new ChapData("20","53","加上","瑪加伯上","1","16",Color.BLACK),
new ChapData("21","54","加下","瑪加伯下","1","15",Color.BLACK),
new ChapData("22","56","約","約伯傳","1","42",Color.BLACK),
new ChapData("23","57","詠","聖詠集","1","151",Color.BLACK),
new ChapData("24","58","箴","箴言","1","31",Color.BLACK),
new ChapData("25","59","訓","訓道篇","1","12",Color.BLACK),
new ChapData("26","60","歌","雅歌","1","8",Color.BLACK),
new ChapData("27","61","智","智慧篇","1","19",Color.BLACK),
new ChapData("28","62","德","德訓篇","1","51",Color.BLACK),
new ChapData("29","64","依","依撒意亞","1","66",Color.BLACK),
new ChapData("30","65","耶","耶肋米亞","1","52",Color.BLACK),
new ChapData("31","66","哀","哀歌","1","5",Color.BLACK),
new ChapData("32","67","巴","巴路克","1","6",Color.BLACK),
new ChapData("33","68","則","厄則克耳","1","48",Color.BLACK),
new ChapData("34","69","達","達尼爾","1","14",Color.BLACK),
new ChapData("35","71","歐","歐瑟亞","1","14",Color.BLACK),
new ChapData("36","72","岳","岳厄爾","1","4",Color.BLACK),
new ChapData("37","73","亞","亞毛斯","1","9",Color.BLACK),
new ChapData("38","74","北","亞北底亞","1","1",Color.BLACK),
new ChapData("39","75","納","約納","1","4",Color.BLACK),
new ChapData("40","76","米","米該亞","1","7",Color.BLACK),
new ChapData("41","77","鴻","納鴻","1","3",Color.BLACK),
new ChapData("42","78","哈","哈巴谷","1","3",Color.BLACK),
new ChapData("43","79","索","索福尼亞","1","3",Color.BLACK),
new ChapData("44","80","蓋","哈蓋","1","2",Color.BLACK),
new ChapData("45","81","匝","匝加利亞","1","14",Color.BLACK),
new ChapData("46","82","拉","瑪拉基亞","1","3",Color.BLACK),
new ChapData("47","3","瑪","瑪竇福音","1","28",Color.RED),
new ChapData("48","4","谷","馬爾谷福音","1","16",Color.RED),
new ChapData("49","5","路","路加福音","1","24",Color.RED),
new ChapData("50","6","若","若望福音","1","21",Color.RED),
new ChapData("51","7","宗","宗徒大事錄","1","28",Color.RED),
new ChapData("52","9","羅","羅馬書","1","16",Color.RED),
new ChapData("53","10","格前","格林多前書","1","16",Color.RED),
new ChapData("54","11","格後","格林多後書","1","13",Color.RED),
new ChapData("55","12","迦","迦拉達書","1","6",Color.RED),
new ChapData("56","13","弗","厄弗所書","1","6",Color.RED),
new ChapData("57","14","斐","斐理伯書","1","4",Color.RED),
new ChapData("58","15","哥","哥羅森書","1","4",Color.RED),
new ChapData("59","16","得前","得撒洛尼前書","1","5",Color.RED),
new ChapData("60","17","得後","得撒洛尼後書","1","3",Color.RED),
new ChapData("61","18","弟前","弟茂德前書","1","6",Color.RED),
new ChapData("62","19","弟後","弟茂德後書","1","4",Color.RED),
new ChapData("63","20","鐸","弟鐸書","1","3",Color.RED),
new ChapData("64","21","費","費肋孟書","1","1",Color.RED),
new ChapData("65","22","希","希伯來書","1","13",Color.RED),
new ChapData("66","24","雅","雅各伯書","1","5",Color.RED),
new ChapData("67","25","伯前","伯多祿前書","1","5",Color.RED),
new ChapData("68","26","伯後","伯多祿後書","1","3",Color.RED),
new ChapData("69","27","若一","若望一書","1","5",Color.RED),
new ChapData("70","28","若二","若望二書","1","1",Color.RED),
new ChapData("71","29","若三","若望三書","1","1",Color.RED),
new ChapData("72","30","猶","猶達書","1","1",Color.RED),
new ChapData("73","31","默","默示錄","1","22",Color.RED),
new ChapData("74","","","","1","22",Color.BLACK)};
	
	/**
	 * The constructor builds the whole window and ends by showing it, so main needs nothing more.
	 */
	public static void main(String[] args){
		new Bsc1010();
	}
	
	/**
	 * Builds the reference pane, the book and chapter combos, the tabbed pane with its three fixed
	 * tabs, the toolbar and the menus, then shows the frame. The order matters: loadpicture needs
	 * pan1 and m_do's values, and the toolbar actions must exist before the 功能 menu is added to
	 * the bar.
	 */
	Bsc1010(){
		super(prog);
		
		p5=new JPanel();
		p5.setLayout(new BorderLayout());
		p44=new JPanel();
		p44.setLayout(new BorderLayout());
		mhfd2=new HashMap<String,ChapData>();
		// Stops at length-2 so the filler entry, whose bookId is empty, is never mapped.
		for (int i=0; i<=m_book2.length-2; i++)
			mhfd2.put(m_book2[i].bookId,m_book2[i]);
		
		String[] msizes={"8","10","12","14","16","18","20","24","26","30","36","48","72"};
		JComboBox cb=new JComboBox(msizes);
		cb.setActionCommand("Size");
		cb.setSelectedItem("14");
		cb.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				JComboBox cb1=(JComboBox)e.getSource();
				String cmsize=cb1.getSelectedItem().toString();
				msize=Integer.parseInt(cmsize);
			}
		});
		
		displayEditorPane = new JTextPane();
		m_editor = displayEditorPane;
		m_kit = new CustomHTMLEditorKit();
		m_editor.setEditorKit(m_kit);
		m_doc = (MutableHTMLDocument)m_kit.createDocument();
		m_context = m_doc.getStyleSheet();
		m_editor.setDocument(m_doc);
		displayEditorPane.setEditable(false);
		displayEditorPane.addHyperlinkListener( this );
		scroll43 = new JScrollPane(displayEditorPane);
		JPanel panel=new JPanel();
		JPanel panel1=new JPanel();
		TitLabel = new JLabel("test");
		displayTitlePane = new JTextPane();
		displayEditorPane = new JTextPane();
		m_editor = displayEditorPane;
		m_kit = new CustomHTMLEditorKit();
		m_editor.setEditorKit(m_kit);
		m_doc = (MutableHTMLDocument)m_kit.createDocument();
		m_context = m_doc.getStyleSheet();
		m_editor.setDocument(m_doc);
		displayEditorPane.setEditable(false);
		displayEditorPane.addHyperlinkListener( this );
		JPanel Panel1R=new JPanel();
		Panel1R.setLayout(new BorderLayout());
		Panel1R.add(panel1,BorderLayout.NORTH);
		JPanel Panel12=new JPanel();
		Panel12.setLayout(new BorderLayout());
		Panel12.add(new JScrollPane(displayTitlePane),BorderLayout.NORTH);
		Panel1R.add(Panel12,BorderLayout.CENTER);
		Panel12.add(new JScrollPane(displayEditorPane),BorderLayout.CENTER);
		p44.setLayout(new BorderLayout());
		p44.add(panel, BorderLayout.NORTH);
		p44.add(Panel1R, BorderLayout.CENTER);
		m_owner = this;
		m_htmlFilter = new SimpleFilter("htm", "網頁檔 (*.htm)");
		m_chooser = new JFileChooser();
		m_chooser.setFileFilter(m_htmlFilter);
		m_kit = new CustomHTMLEditorKit();
		displayEditorPane.setEditorKit( m_kit );
		ActionListener lst = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_fontName=m_cbFonts.getSelectedItem().toString();
				SimpleAttributeSet attr = new SimpleAttributeSet();
				StyleConstants.setFontFamily(attr, m_fontName);
				setAttributeSet(pagePane, m_doc, attr);
			}
		};
		
		this.msizes = new String[] {"8", "9", "10", "11", "12", "14", "16", "18", "20", "22", "24", "26", "28", "36", "48", "72"};
		
		// Copies the name column of m_book into the book combo's list, keeping row order so the
		// combo index equals the m_book row.
		m_book1=new String[m_book.length];
		for(int i=0,cc=0;i<=m_book1.length-1;i++,cc++){
			m_book1[cc]=m_book[i][1];
		}
		m_cbbook1 = new JComboBox(m_book1);
		m_cbbook1.setEditable(false);
		m_cbbook1.setSelectedItem(m_book1[0]);
		// When a book is chosen, rebuilds the chapter combo from the book's first to last chapter.
		// lst2 is detached during the refill so removeAllItems and addItem do not trigger page
		// loads, and it is attached again before the first chapter is selected.
		lst1 = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try{
					m_bookno=m_cbbook1.getSelectedIndex();
				}catch (NumberFormatException ex) {
					return;
				}
				System.out.println("[>]"+m_bookno+"/"+m_book[m_bookno][3]);
				// last+1 slots cover a range that starts at 0, so 創世紀 with range 0..50 fills all
				// 51 entries. For a range starting at 1, one slot stays unused.
				m_chapter1 = new String[Integer.parseInt(m_book[m_bookno][3])+1];
				m_cbchapter1.removeActionListener(lst2);
				m_cbchapter1.removeAllItems();
				int k=0;
				int j;
				for(j=Integer.parseInt(m_book[m_bookno][2]);j<=Integer.parseInt(m_book[m_bookno][3]);j++,k++){
					m_chapter1[k] = Integer.toString(j);
					m_cbchapter1.addItem(m_chapter1[k]);
				}
				System.out.println("[1>]"+m_bookno+"/"+m_book[m_bookno][3]+"/"+m_book[m_bookno][3]+"/"+j);
				m_cbchapter1.addActionListener(lst2);
				m_cbchapter1.setSelectedItem(m_chapter1[0]);
				m_cbchapter1.updateUI();
			}
		};
		m_cbbook1.addActionListener(lst1);
		m_chapter1 = new String[Integer.parseInt(m_book[m_bookno][3])+1];
		int k=0;
		for(int j=Integer.parseInt(m_book[m_bookno][2]);j<=Integer.parseInt(m_book[m_bookno+1][3]);j++,k++){
			m_chapter1[k] = Integer.toString(j);
		}
		m_cbchapter1 = new JComboBox(m_chapter1);
		m_cbchapter1.setEditable(true);
		m_cbchapter1.setSelectedItem(m_chapter1[0]);
		// When a chapter is picked, builds an R1 link code from the book row and the chapter and
		// opens it through gotoHyperlink, which adds a new page tab.
		lst2 = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try{
					m_chapterno=m_cbchapter1.getSelectedIndex();
				}catch (NumberFormatException ex) {
					return;
				}
				// A typed chapter that is not in the list selects no index.
				if(m_chapterno<0) return;
				System.out.println("[2>]"+m_chapterno+"/"+m_book[m_bookno][0]);
				System.out.println("[3>]"+m_bookno+"/"+m_book[m_bookno][0]);
				String s=m_book[m_bookno][0];
				// "R1#34#1#1" loses its last three characters, "#1#", giving "R1#34#". Adding
				// chapter "3" and "#0" gives "R1#34#3#0".
				s=s.substring(0,s.length()-3)+m_chapter1[m_chapterno]+"#0";
				System.out.println("[4>]"+m_book[m_bookno][0]+">"+s);
				gotoHyperlink(s);
				displayEditorPane.setCaretPosition(0);
			}
		};
		m_cbchapter1.addActionListener(lst2);
		ActionListener lst7 = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayEditorPane.setEditable(true);
				int sl=displayEditorPane.getCaretPosition();
				SimpleAttributeSet attr = new SimpleAttributeSet();
				StyleConstants.setFontSize(attr,msize);
				setAttributeSet(pagePane, m_doc, attr);
				displayEditorPane.setEditable(false);
				displayEditorPane.setCaretPosition(sl);
				System.out.println("[7]"+msize);
			}
		};
		panel1.add(m_cbbook1);
		panel1.add(m_cbchapter1);
		// Loads bs3.htm into the reference pane and applies msize to its whole text. A missing
		// resource gives a null URL, and the NullPointerException from openStream lands in the
		// generic catch.
		try {
			URL url =Bsc1010.class.getResource("bs2/Part_1/bs3.htm");
			fileIn = new DataInputStream(url.openStream());
			m_doc = (MutableHTMLDocument)m_kit.createDocument();
			// An empty document is shown while m_doc is being read, and the filled document is set
			// afterwards.
			displayEditorPane.setDocument(new HTMLDocument());
			m_kit.read(fileIn, m_doc, 0);
			m_context = m_doc.getStyleSheet();
			displayEditorPane.setDocument(m_doc);
			fileIn.close ();
			System.out.println("[7]"+msize);
			// The pane is editable only around the restyle and is made read-only again, so the
			// user cannot type into the text.
			displayEditorPane.setEditable(true);
			SimpleAttributeSet attr = new SimpleAttributeSet();
			StyleConstants.setFontSize(attr,msize);
			setAttributeSet(displayEditorPane, m_doc, attr);
			displayEditorPane.setEditable(false);
		} catch (IOException x) {
			System.out.println ("Can not open>"+x);
		}catch (Exception e1) {
			System.out.println ("Error: "+e1);
			e1.printStackTrace();
		}
		
		p43=new JPanel(new BorderLayout());
		p400=new JPanel(new BorderLayout());
		tw=iw/mx;
		th=ih/my;
		c=p43;
		pan1=new JPanel();
		pan2=new JPanel();
		// Row 0 of m_do sets a 9x9 grid, 81 cells, with start 1 and end 75, and resets the page
		// counter m_k.
		mx=m_do[0][0];my=m_do[0][1];ms=m_do[0][2];me=m_do[0][3];m_pices=mx*my;m_start=ms;m_end=me;m_k=0;
		loadpicture();
		p43.add(pan1,BorderLayout.CENTER);
		p400.add(pan2,BorderLayout.CENTER);
		URL imgURL = Bsc1010.class.getResource("HP_Good_Fri_06.jpg");
		// Tab order is fixed: index 0 is the image, 1 the book grid and 2 the chapter grid. Every
		// later index is a page tab. Closing, and the switch to the chapter grid, depend on these
		// indices.
		jtp=new JTabbedPane(JTabbedPane.TOP);
		jtp.add(new JLabel(new ImageIcon(imgURL)),"聖像");
		jtp.add(p43,"選聖經卷冊");
		jtp.add(p400,"選聖經章節");
		
		getContentPane().add(jtp,BorderLayout.CENTER);
		// Lets mouseClicked close the selected page tab on a double-click on the tab strip.
		jtp.addMouseListener(this);
		
		JToolBar tool=buildToolBar();
		getContentPane().add(tool,BorderLayout.NORTH);

		JMenu file = buildFileMenu();
		JMenu book1 = buildBook1Menu();
		JMenu font = buildFontMenu();
		JMenu help = buildHelpMenu();
		JMenuBar mb = new JMenuBar();
		mb.add(file);
		mb.add(book1);
		mb.add(font);
		mb.add((JMenu)mf);
		mb.add(help);
		setJMenuBar(mb);
		setSize(640,420);
		file.addActionListener(this);
		help.addActionListener(this);
		// Closing the window ends the process right away, with no save prompt.
		addWindowListener(new WindowAdapter()
										{public void windowClosing(WindowEvent e) { System.exit(0); } } );
		setVisible(true);
	}
	/**
	 * The items are dispatched in actionPerformed by their label text, so a label changed here
	 * must also be changed in the comparisons there.
	 */
	protected JMenu buildFileMenu() {
		JMenu file=new JMenu("檔案(F)");
		file.setMnemonic('F');
		JMenuItem openfile=new JMenuItem("開啟檔案");
		JMenuItem savefile=new JMenuItem("儲存檔案");
		JMenuItem printfile=new JMenuItem("列印");
		JMenuItem previewfile=new JMenuItem("預覽");
		JMenuItem exit=new JMenuItem("離開");
		file.add(openfile);
		file.add(savefile);
		file.add(printfile);
		file.add(previewfile);
		file.add(exit);
		openfile.addActionListener(this);
		savefile.addActionListener(this);
		printfile.addActionListener(this);
		previewfile.addActionListener(this);
		exit.addActionListener(this);
		return file;
	}
	/**
	 * Both dictionary choices start checked and send their events to the frame's actionPerformed.
	 */
	protected JMenu buildBook1Menu() {
		JMenu book1=new JMenu("搜尋辭典版本(V)");
		book1.setMnemonic('V');
		mB1=new JCheckBoxMenuItem("思高聖經辭典",true);
		mC1=new JCheckBoxMenuItem("光啟神學辭典",true);
		book1.add(mB1);
		book1.add(mC1);
		mB1.addActionListener(this);
		mC1.addActionListener(this);
		return book1;
	}
	/**
	 * Radio items in one ButtonGroup, so only one size is selected at a time. Item 0, "0", is
	 * selected at start.
	 */
	protected JMenu buildFontMenu() {
		JMenu font=new JMenu("字體大小(S)");
		ButtonGroup btngroup = new ButtonGroup();
		for (int k = 0; k <= m_FontSize.length - 1; k++) {
			m_Font[k] = new JRadioButtonMenuItem(m_FontSize[k]);
			m_Font[k].setSelected(false);
			if (k == 0)
				m_Font[k].setSelected(true);
			m_Font[k].addActionListener(this);
			font.add(m_Font[k]);
			btngroup.add(m_Font[k]);
		}
		return font;
	}
	protected JMenu buildHelpMenu() {
		JMenu help=new JMenu("說明(H)");
		help.setMnemonic('H');
		JMenuItem about=new JMenuItem("關於");
		help.add(about);
		about.addActionListener(this);
		return help;
	}
	public void showAboutBox() {
		JOptionPane.showMessageDialog( this, AboutMsg );
	}
	/**
	 * Each action is added to the toolbar and to the 功能 menu, so both controls share one handler.
	 * The F7 accelerator of the page-removal action shows on its menu item.
	 */
	public JToolBar buildToolBar()
	{
		mclsAction = new FileAction(this, "刪頁", "gdelete.png",
																KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));
		addToolBarButton(mclsAction);
		mf.add(new JMenuItem(mclsAction));
		mexitAction = new FileAction(this, "離開", "gexit.png");
		addToolBarButton(mexitAction);
		mf.add(new JMenuItem(mexitAction));
		return m_toolBar;
	}
	/**
	 * Shows the action name beside the icon. The button cannot take focus, so clicking it leaves
	 * focus where it was.
	 */
	private JButton addToolBarButton(Action act)
	{
		JButton btn = m_toolBar.add(act);
		btn.setBorder(BorderFactory.createRaisedBevelBorder());
		btn.setText((String)act.getValue(Action.NAME));
		btn.setFont(new Font( "新細明體", Font.PLAIN, 12 ));
		btn.setFocusable(false);
		return btn;
	}
	/**
	 * One class serves both actions. actionPerformed tells them apart by comparing its own NAME
	 * with the names of the two stored actions. Icons are looked up under /images/ on the
	 * classpath.
	 */
	class FileAction extends AbstractAction
	{
		JFrame frame1;
		String label;
		FileAction(JFrame frame, String label, String imgName)
		{
			super(label);
			frame1 = frame;
			this.label = label;
			String imgLocation = "/images/" + imgName;
			URL imageURL = getClass().getResource(imgLocation);
			putValue(SMALL_ICON, new ImageIcon(imageURL));
		}
		/**
		 * Here the label itself is used as the image file name.
		 */
		FileAction(JFrame frame, String label)
		{
			super(label);
			frame1 = frame;
			String imgLocation = "/images/" + label;
			URL imageURL = getClass().getResource(imgLocation);
			putValue(SMALL_ICON, new ImageIcon(imageURL));
		}
		FileAction(JFrame frame, String label, KeyStroke key)
		{
			this(frame, label);
		}
		FileAction(JFrame frame, String label, String imgName, KeyStroke key)
		{
			super(label);
			frame1=frame;
			this.label = label;
			String imgLocation = "/images/" + imgName;
			URL imageURL = getClass().getResource(imgLocation);
			putValue(SMALL_ICON, new ImageIcon(imageURL));
			putValue(ACCELERATOR_KEY, key);
		}
		/**
		 * mclsAction and mexitAction must both be set, which buildToolBar does, before either
		 * action can fire.
		 */
		public void actionPerformed(ActionEvent evt)
		{
			String cName = (String)getValue(Action.NAME);
			if (cName.equals(mclsAction.getValue(Action.NAME)))
			{
				clsAction();
			} else if (cName.equals(mexitAction.getValue(Action.NAME))) {
				System.gc();
				System.exit(0);
			}
		}
		/**
		 * Only page tabs, at index 3 and above, are removed. The three fixed tabs stay.
		 */
		protected void clsAction() {
			if(jtp.getSelectedIndex()>2)jtp.remove(jtp.getSelectedIndex());
		}
	} // class FileAction ends
	private void addComponent3(
		JComponent container,
		JComponent component,
		int gridx,
		int gridy,
		int gridwidth,
		int gridheight)
	{
		gbConstraints.gridx = gridx;
		gbConstraints.gridy = gridy;
		gbConstraints.gridwidth = gridwidth;
		gbConstraints.gridheight = gridheight;
		gbLayout.setConstraints( component, gbConstraints );
		container.add(component);
	}
	/**
	 * Fills pan1 with m_pices buttons in a 9x9 GridLayout. Cells 0..72 get books 1..73, and cells
	 * from 73 up show the filler. The layout places the buttons, so the sizes and positions set
	 * here are replaced when the panel is laid out.
	 */
	public void loadpicture(){
		pan1.setLayout(new GridLayout(9,9));
		for(int i=0;i<m_pices-1;i++){
			// With 81 cells, indices 73..79 take the filler inside the loop, and index 80 takes it
			// after the loop.
			if(i>=73){
				butt[i]=new JButton(m_book2[73].shortName);
				butt[i].setToolTipText(m_book2[73].fullName);
				butt[i].setForeground(m_book2[73].color);
			}else{
				butt[i]=new JButton(m_book2[i].shortName);
				butt[i].setToolTipText(m_book2[i].fullName);
				butt[i].setForeground(m_book2[i].color);
			}
			butt[i].setFont(new Font( "新細明體", Font.PLAIN, 16 ));
			butt[i].addActionListener(this);
			butt[i].setSize(tw,th);
			butt[i].addMouseListener(this);
			// Column and row of the cell. With mx=9, i=10 is column 1, row 1, at (30+tw, 90+th).
			int j=i%mx, k=i/mx;
			int a=30+tw*j, b=90+th*k;
			butt[i].setLocation(a,b);
			pan1.add(butt[i]);
		}
		// The last cell is built apart from the loop and gets only the action listener, not the
		// mouse listener.
		int i=m_pices-1;
		butt[i]=new JButton(m_book2[73].shortName);
		butt[i].setFont(new Font( "新細明體", Font.PLAIN, 16 ));
		butt[i].setToolTipText(m_book2[73].fullName);
		butt[i].setForeground(m_book2[73].color);
		butt[i].addActionListener(this);
		butt[i].setSize(tw,th);
		pan1.add(butt[i]);
		butt[i].setToolTipText(m_book2[73].fullName);
		setVisible(true);
	}
	/**
	 * The event passes through every stage in turn: the size menu, the file commands, the book
	 * buttons and then the chapter buttons. Each stage checks the source itself, so the stages do
	 * not exclude one another.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		
		for (int k=0;k<=m_Font.length-1;k++) {
			if (m_Font[k] == evt.getSource()) {
				if (m_Font[k].isSelected()) {
					try{
						// Size "0" is the default menu choice. It keeps msize and skips
						// restyling. On the three fixed tabs the cast to NewFrame throws, and the
						// empty catch leaves them as they are.
						if(Integer.parseInt(m_FontSize[k])!=0){
							msize=Integer.parseInt(m_FontSize[k]);
							pageFrame = (NewFrame)jtp.getSelectedComponent();
							pagePane = pageFrame.getTextPane();
							m_htext2=pageFrame.getTextPane();
							m_doc7=(MutableHTMLDocument) pagePane.getDocument();
							m_hdoc2=(MutableHTMLDocument) pagePane.getDocument();
							m_htext2.setEditable(true);
							SimpleAttributeSet sas=new SimpleAttributeSet();
							StyleConstants.setFontSize(sas,msize);
							// m_hdoc2 was just set to this page's document. setAttributeSet1
							// restyles m_hdoc2, not the pane's own document, so the two must
							// agree.
							setAttributeSet1(m_htext2, sas);
							m_htext2.setEditable(false);
						}
						System.out.println("m_Fsize="+msize);
						displayEditorPane.setCaretPosition(0);
					}catch(Exception e){
					}
				}
			}
		}
		// The file commands act on the selected page tab's pane. On the three fixed tabs text41 is
		// null and they do nothing, as the size menu does.
		text41 = jtp.getSelectedComponent() instanceof NewFrame ? ((NewFrame)jtp.getSelectedComponent()).getTextPane() : null;
		// The commands are compared by reference. They match only because each menu label is the
		// same string literal, so the labels must stay literal constants.
		if (evt.getActionCommand() == "離開")
			System.exit(0);
		else if (evt.getActionCommand() == "開啟檔案") {
			try {
				if (m_chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
					openPage(m_chooser.getSelectedFile().toURI().toURL(), m_chooser.getSelectedFile().getName());
			} catch (IOException x) {
				System.out.println ("Can not open." + x);
			}
		}else if (evt.getActionCommand() == "儲存檔案" && text41 != null) {
			save(text41);
		}else if (evt.getActionCommand() == "列印" && text41 != null) {
			try {
				text41.print();
			} catch (PrinterException x) {
				System.out.println ("Can not print." + x);
				x.printStackTrace();
			}
		}else if (evt.getActionCommand() == "預覽" && text41 != null) {
			// The preview is titled with the selected tab's title.
			m_printView = new PrintPreview(text41.getPrintable(null, null), jtp.getTitleAt(jtp.getSelectedIndex()));
		}else if (evt.getActionCommand() == "關於"){
			showAboutBox();
		}
		
		// A book button records its cell as m_booknodno, rebuilds the chapter grid in a fresh
		// pan2, swaps it into p400 and switches to tab 2.
		for(int i=0;i<m_pices;i++){
			if(evt.getSource()==butt[i]){
				try{
					// Cells past the last book show the blank filler, m_book2's last entry, as
					// loadpicture builds them.
					m_booknodno=Math.min(i, m_book2.length-1);
				}catch (NumberFormatException ex) {
					return;
				}
				p400.remove(pan2);
				pan2=new JPanel();
				// 15x10 holds 150 buttons. Because the row count is fixed, GridLayout adds columns
				// when there are more buttons, so 聖詠集's 151 chapters use 11 columns.
				pan2.setLayout(new GridLayout(15,10));
				int k=0;
				// For 創世紀 (range 1..50), cbutt[0..49] get the labels "1".."50". Slots above that
				// keep buttons from earlier books.
				for(int j=Integer.parseInt(m_book2[m_booknodno].firstChapter);j<=Integer.parseInt(m_book2[m_booknodno].lastChapter);j++,k++){
					cbutt[k]=new JButton(Integer.toString(j));
					cbutt[k].setFont(new Font( "新細明體", Font.PLAIN, 10 ));
					cbutt[k].addActionListener(this);
					cbutt[k].addMouseListener(this);
					pan2.add(cbutt[k]);
				}
				p400.add(pan2,BorderLayout.CENTER);
				jtp.setSelectedIndex(2);
			}
		}
		// Scans slots 0..lastChapter of the current book. Slot i holds chapter i+1, because every
		// book starts at chapter 1.
		for(int i=0;i<=Integer.parseInt(m_book2[m_booknodno].lastChapter);i++){
			if(evt.getSource()==cbutt[i]){
				try{
					this.m_chapternodno = String.valueOf(i+1);
				}catch (NumberFormatException ex) {
					return;
				}
				String title="New";
				httphost = "bs2/";
				NewFrame NF = new NewFrame( new JTextPane(), JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				pagePane = NF.getTextPane();
				m_htext2 = NF.getTextPane();
				String bookId = m_book2[m_booknodno].bookId;
				String chapter = m_chapternodno;
				String part = "";
				String lan = "";
				// Example: 創世紀 chapter 3 has bookId "34", so path is "bs2/Part_1/Main/34/3.htm" and
				// the tab is titled "創 3:".
				String uf = "Part_1/Main/" + bookId +  "/" + chapter + ".htm";
				if (part.equals("")) {
					uf = "Part_1/Main/" + bookId +  "/" + chapter + ".htm";

				} else {
					lan = "1";
				}
				// The title comes from the short name, such as "創 3:". Without a mapping it stays
				// "New".
				ChapData chap = mhfd2.get(bookId);
				if (chap != null){
					title = chap.shortName +" " +chapter + ":" + part;
				}
				String path=httphost+uf;

				// The tab is added and selected before loading, so a failed load leaves an empty
				// tab in place.
				jtp.add(NF, title);
				jtp.setSelectedComponent(NF);
				m_kit7 = new CustomHTMLEditorKit();
				pagePane.setEditorKit( m_kit7 );
				m_doc7 = (MutableHTMLDocument)m_kit7.createDocument();
				pagePane.addHyperlinkListener(this);
				try {
					System.out.println("u1=" + path);
					// Resolved against the classpath root, giving
					// "bs2/Part_1/Main/<bookId>/<chapter>.htm". A missing file gives null, and the
					// NullPointerException is caught by the generic branch.
					URL url = Bsc1010.class.getResource(path);
					fileIn = new DataInputStream(url.openStream());
					m_doc7 = (MutableHTMLDocument)m_kit7.createDocument();
					pagePane.setDocument(new HTMLDocument());
					// Reading from an InputStream decodes the bytes with the platform's default
					// charset before the HTML is parsed into m_doc7.
					m_kit7.read(fileIn, m_doc7, 0);
					pagePane.setDocument(m_doc7);
					fileIn.close ();
					m_doc7 = (MutableHTMLDocument) pagePane.getDocument();
					m_hdoc2=(MutableHTMLDocument) pagePane.getDocument();
					m_htext2.setEditable(true);
					SimpleAttributeSet sas=new SimpleAttributeSet();
					StyleConstants.setFontSize(sas,msize);
					// Sets msize over the whole text of the new page. m_hdoc2 was assigned just
					// above, as setAttributeSet1 needs.
					setAttributeSet1(m_htext2, sas);
					m_htext2.setEditable(false);
					pagePane.setCaretPosition(0);
					System.out.println("size="+msize);
				} catch (IOException x) {
					System.out.println ("Can not open." + x);
					x.printStackTrace();
				}catch (Exception e) {
					System.out.println ("Error: " + e);
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Records text41's caret position in mcu.
	 */
	public void caretUpdate(CaretEvent e){
		System.out.println(text41.getCaretPosition());
		mcu=text41.getCaretPosition();
	}
	public void itemStateChanged(ItemEvent e){
		if (e.getStateChange()==ItemEvent.SELECTED){
		}
	}
	/**
	 * Appends at the end of text41's document. Inserting at getLength is always a valid offset, so
	 * the ignored exception does not occur there.
	 */
	protected void append2(String str, AttributeSet att)
	{
		Document doc = text41.getDocument();
		try {
			doc.insertString(doc.getLength(), str, att);
		} catch (BadLocationException err) {  }
	}
	protected void append2(JTextPane jtp,String str, AttributeSet att)
	{
		Document doc = jtp.getDocument();
		try {
			doc.insertString(doc.getLength(), str, att);
		} catch (BadLocationException err) {  }
	}
	/**
	 * Writes the pane's getText, which for an HTML pane is the markup produced by its editor kit.
	 * It overwrites any existing file, using the platform charset. Closing in finally flushes the
	 * buffered text even after a write error.
	 */
	public void save(JTextPane jtp)
	{
		int returnVal = myFileChooser.showSaveDialog( this );
		if ( returnVal == JFileChooser.APPROVE_OPTION ) {
			PrintWriter out=null;
			try {
				File selectedFile=myFileChooser.getSelectedFile();
				out=new PrintWriter(new BufferedWriter(new FileWriter(selectedFile.getAbsolutePath())));
				out.write(jtp.getText());
			} catch( IOException e ) {
				System.out.println( "Can not access file."+ e );
			} finally {
				if (out!=null) out.close();
			}
		}
	}
	public void keyTyped(KeyEvent e){
	}
	public void keyReleased(KeyEvent e){
	}
	public void keyPressed(KeyEvent evt){
	}
	public void mousePressed(MouseEvent ei) {}
	public void mouseReleased(MouseEvent ei) {}
	public void mouseEntered(MouseEvent ei) {}
	public void mouseExited(MouseEvent e) { }
	/**
	 * The first click selects a tab, and a double-click then closes it if it is a page tab. The
	 * three fixed tabs ignore it.
	 */
	public void mouseClicked(MouseEvent ei) {
		if(ei.getSource()==jtp){
			if(ei.getClickCount()==2)
			{
				if(jtp.getSelectedIndex()>2)jtp.remove(jtp.getSelectedIndex());
			}
		}
	}
	/**
	 * Precondition: m_hdoc2 must be mtext's document, because only m_hdoc2 is changed.
	 */
	protected void setAttributeSet1(JTextPane mtext, AttributeSet attr)
	{
		setAttributeSet1(mtext, attr, false);
	}
	protected void setAttributeSet1(JTextPane mtext, AttributeSet attr, boolean setParagraphAttributes)
	{
		// selectAll makes the selection span 0..length, so the attributes cover the whole text. An
		// empty document gives a zero-length call that changes nothing.
		mtext.selectAll();
		int p0 = mtext.getSelectionStart();
		int p1 = mtext.getSelectionEnd();
		
		if (setParagraphAttributes)
			m_hdoc2.setParagraphAttributes(p0, p1-p0, attr, false);
		else
		{
			if (p0 != p1)
			{
				m_hdoc2.setCharacterAttributes(p0, p1-p0, attr, false);
			}
			else
			{
				m_hdoc2.setCharacterAttributes(p0, p1-p0, attr, false);
			}
		}
		// Clears the selection so the restyled page is not left highlighted.
		mtext.select(0,0);
	}
	
	/**
	 * Accepts directories so the chooser can move through folders. The file name is lower-cased,
	 * so "PSALM.HTM" matches ".htm" while "a.html" does not.
	 */
	class SimpleFilter extends FileFilter
	{
		public SimpleFilter(String extension, String description)
		{
			m_description = description;
			m_extension = "."+extension.toLowerCase();
		}
		public String getDescription() { return m_description; }
		public boolean accept(File f) {
			if (f == null) return false;
			if (f.isDirectory()) return true;
			return f.getName().toLowerCase().endsWith(m_extension);
		}
		private String m_description = null;
		private String m_extension = null;
	}
	/**
	 * Character-attribute form of the four-argument version.
	 */
	protected void setAttributeSet(JTextPane mtext, MutableHTMLDocument mdoc, AttributeSet attr)
	{
		setAttributeSet(mtext, mdoc, attr, false);
	}
	protected void setAttributeSet(JTextPane mtext, MutableHTMLDocument mdoc, AttributeSet attr, boolean setParagraphAttributes)
	{
		mtext.selectAll();
		int p0 = displayEditorPane.getSelectionStart();
		int p1 = displayEditorPane.getSelectionEnd();
		
		if (setParagraphAttributes)
			mdoc.setParagraphAttributes(p0, p1-p0, attr, false);
		else
		{
			if (p0 != p1)
			{
				mdoc.setCharacterAttributes(p0, p1-p0, attr, false);
			}
			else
			{
				mdoc.setCharacterAttributes(p0, p1-p0, attr, false);
			}
		}
	}
	/**
	 * Only ACTIVATED events, the clicks, act. Frame links are handed to displayEditorPane's
	 * document. Any other link's description, the raw href such as an R1 code, opens a new page
	 * tab. Every page pane registers this listener, so a link in any page opens another tab.
	 */
	public void hyperlinkUpdate(HyperlinkEvent e) {
		if (e.getEventType()==HyperlinkEvent.EventType.ACTIVATED) {
			if (e instanceof HTMLFrameHyperlinkEvent) {
				HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent)e;
				HTMLDocument doc = (HTMLDocument)displayEditorPane.getDocument();
				doc.processHTMLFrameHyperlinkEvent(evt);
			} else {
				System.out.println("url>"+e.getURL());
				System.out.println("ele>"+e.getSourceElement());
				gotoHyperlink(e.getDescription());
			}
		}
	}
	/**
	 * Gives m_editor a fresh document. The change listener is added and the changed flag is
	 * cleared later on the event thread, after the new document is in place.
	 */
	protected void newDocument() {
		m_doc = (MutableHTMLDocument)m_kit.createDocument();
		m_context = m_doc.getStyleSheet();
		m_editor.setDocument(m_doc);
		m_currentFile = null;
		setTitle("聖經檢索");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				m_editor.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
				m_doc.addDocumentListener(new UpdateListener());
				m_textChanged = false;
			}
		});
	}
	/**
	 * For "R1#34#3#0", SbofmCode gives the path "bs2/Part_1/Main/34/3.htm" and the title "創 3:0",
	 * and openPage loads that path into a new tab.
	 */
	public void gotoHyperlink(String jtpath){
		httphost="bs2/";
		SbofmCode code=new SbofmCode(jtpath);
		String uf=code.getPathString();
		String title=code.getTitleString();
		System.out.println("u="+uf);
		openPage(Bsc1010.class.getResource(uf), title);
	}
	// 開新分頁並載入網頁 (連結或開啟的檔案). A null url leaves the new tab empty.
	public void openPage(URL url, String title){
		NewFrame NF = new NewFrame( new JTextPane(), JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		pagePane = NF.getTextPane();
		m_htext2=NF.getTextPane();
		jtp.add(NF,title);
		jtp.setSelectedComponent(NF);
		m_kit7 = new CustomHTMLEditorKit();
		pagePane.setEditorKit( m_kit7 );
		m_doc7 = (MutableHTMLDocument)m_kit7.createDocument();
		pagePane.addHyperlinkListener(this);
		try {
			fileIn = new DataInputStream(url.openStream());
			m_doc7 = (MutableHTMLDocument)m_kit7.createDocument();
			pagePane.setDocument(new HTMLDocument());
			m_kit7.read(fileIn, m_doc7, 0);
			pagePane.setDocument(m_doc7);
			fileIn.close ();
			m_doc7 = (MutableHTMLDocument) pagePane.getDocument();
			// m_hdoc2 is set to the new page's document before setAttributeSet1, which restyles
			// m_hdoc2.
			m_hdoc2=(MutableHTMLDocument) pagePane.getDocument();
			m_htext2.setEditable(true);
			SimpleAttributeSet sas=new SimpleAttributeSet();
			StyleConstants.setFontSize(sas,msize);
			setAttributeSet1(m_htext2, sas);
			m_htext2.setEditable(false);
			pagePane.setCaretPosition(0);
			System.out.println("size="+msize);
		} catch (IOException x) {
			System.out.println ("Can not open." + x);
			x.printStackTrace();
		}catch (Exception e) {
			System.out.println ("Error: " + e);
			e.printStackTrace();
		}
	}
	/**
	 * When searching upward, the caret is placed at p1 and then moved to p0, so the caret ends at
	 * the start of the match. Either way the final bounds are kept in m_xStart and m_xFinish.
	 */
	public void setSelection(int p0, int p1, boolean searchUp)
	{
		if (searchUp)
		{
			m_editor.setCaretPosition(p1);
			m_editor.moveCaretPosition(p0);
		}
		else
		{
			m_editor.select(p0, p1);
		}

		m_xStart = m_editor.getSelectionStart();
		m_xFinish = m_editor.getSelectionEnd();
	}
	public Document getDocument()
	{
		return m_doc;
	}
	public JTextPane getTextPane()
	{
		return m_editor;
	}
	/**
	 * On the first call, caches the owner document's text in m_searchData and always searches from
	 * offset 0. It returns -1 for an empty key or an unreadable document, 0 when the key is absent
	 * (with a warning if b is set) and 1 after selecting the match. For the key "光" at index 5,
	 * the selection is 5..6.
	 */
	public int findNext(boolean reverse, boolean b)
	{
		m_owner.getTextPane().getCaretPosition();
		int p0 = 0;
		if (m_searchIndex == -1) {
			try {
				Document doc = m_owner.getDocument();
				m_searchData = doc.getText(0, doc.getLength());
				m_searchIndex = p0;
			}
			catch (BadLocationException ex) {
				warning(ex.toString());
				return -1;
			}
		}
		m_searchIndex=p0;
		
		String key = "";
		try {
			key = m_docFind.getText(0, m_docFind.getLength());
		}
		catch (BadLocationException ex) { }
		if (key.length() == 0)
			return -1;
		
		int p1 = -1;
		int p2 = -1;
		
		// p0 and m_searchIndex are both 0 here, so the search starts at offset 0.
		p1 = m_searchData.indexOf(key, p0-m_searchIndex);
		System.out.println(">>"+m_searchData);
		if (p1 < 0) {
			if (b)
				warning(">"+ key+"/"+p0+"/"+m_searchIndex);
			return 0;
		}
		// The match end is its start plus the key length.
		p2=p1+key.length();
		m_searchUp=true;
		
		if (!m_searchUp)
		{
			p1 += m_searchIndex;
			p2 += m_searchIndex;
		}
		m_owner.setSelection(p1, p2, m_searchUp);
		return 1;
	}
	/**
	 * Information dialog over the frame, titled with APP_NAME.
	 */
	protected void warning(String message)
	{
		JOptionPane.showMessageDialog(m_owner, message,
		APP_NAME, JOptionPane.INFORMATION_MESSAGE);
	}
	/**
	 * Appends at the end of the reference pane's document. The end offset is always valid.
	 */
	protected void append(String str, AttributeSet att)
	{
		Document doc = displayEditorPane.getDocument();
		try {
			doc.insertString(doc.getLength(), str, att);
		} catch (BadLocationException ex) {  }
	}
	/**
	 * Appends at the end of text2's document.
	 */
	protected void append3(String str, AttributeSet att)
	{
		Document doc = text2.getDocument();
		try {
			doc.insertString(doc.getLength(), str, att);
		} catch (BadLocationException ex) {  }
	}
	protected void append4(String str, AttributeSet att)
	{
		Document doc = displayEditorPane.getDocument();
		try {
			doc.insertString(doc.getLength(), str, att);
		} catch (BadLocationException ex) {  }
	}
	class EnterAction implements ActionListener {
		public void actionPerformed(ActionEvent ev) {
		}
	}
	
	/**
	 * A page tab: a scroll pane whose view is the text pane given to the constructor.
	 * getMutableHTMLDocument and getCustomHTMLEditorKit return the frame's m_doc7 and m_kit7,
	 * which belong to the page loaded most recently, not necessarily to this tab.
	 */
	class NewFrame extends JScrollPane {
		int Count = 0;
		int offset = 30;
		JTextPane textPane=null;
		JPanel pa1=new JPanel();
		JScrollPane textScroller;
		
		/**
		 * v and h are the JScrollPane policies for the vertical and horizontal bars.
		 */
		public NewFrame(JTextPane jTextPane, int v, int h){
			super(jTextPane,v,h);
			this.textPane=jTextPane;
			pa1.setBorder(new EmptyBorder(10, 10, 10,10));
			pa1.setLayout(new BorderLayout());
		}
		public JScrollPane getJscrollPane(){
			return textScroller;
		}
		public JPanel getpa1(){
			return pa1;
		}
		public JPanel getJPa1(){
			return pa1;
		}
		/**
		 * The pane passed to the constructor, which the scroll pane shows.
		 */
		public JTextPane getTextPane(){
			return textPane;
		}
		public MutableHTMLDocument getMutableHTMLDocument(){
			return m_doc7;
		}
		public CustomHTMLEditorKit getCustomHTMLEditorKit(){
			return m_kit7;
		}
	}
	//  class NewFrame end
	// Turns a link code (C1/C2/C3 commentary, D0 dictionary, R1 main text) into a resource path and tab title
	class SbofmCode{
		/**
		 * m_sf is the full resource path, m_sf2 is the fourth token of an R1 code, and m_sf3 is
		 * the tab title, which is "New" when no branch sets it.
		 */
		String m_sf="",m_sf2="",m_sf3="New",uf="";
		
		SbofmCode(String uu){
			String sw="",marker="",chapter="",id="",part="";
			httphost="bs2/";
			
			// A code that contains C1, C2 or C3 anywhere takes the commentary branch, even if it
			// also contains R1. A code with none of the markers leaves uf empty, so the path is
			// just "bs2/" and the title "New".
			if( (uu.indexOf("C1")==-1)&&(uu.indexOf("C2")==-1)&&(uu.indexOf("C3")==-1)) {
			if(uu.indexOf("D0")!=-1){
				int s;
				sw="D0";
				s=uu.indexOf(sw);
				// For "D0#123", uu2 is "0#123#", the marker token is "0" and the id is "123", so
				// the path is "bs2/Part_1/Dict/d123.htm".
				String uu2=uu.substring(s+1)+"#";
				StringTokenizer st=new StringTokenizer(uu2,"#");
				if (st.hasMoreTokens()){
					marker=st.nextToken();
				}
				if (st.hasMoreTokens()){
					id=st.nextToken();
				}
				if (st.hasMoreTokens()){
					chapter=st.nextToken();
				}
				if (st.hasMoreTokens()){
					st.nextToken();
				}
				System.out.println("---2---"+s);
				System.out.println(">"+uu2+">"+marker+">"+id+">"+chapter);
				uf = "Part_1/Dict/d" + id + ".htm";
				m_sf3="Dict";
			}else
			if(uu.indexOf("R1")!=-1){
				int s;
				sw="R1";
				s=uu.indexOf(sw);
				// substring(s+1) keeps the second character of the marker, so the first token is
				// that character ("1" for "R1") and goes into the unused marker. The book id is the
				// second token. The appended '#' adds no token.
				String uu2=uu.substring(s+1)+"#";
				StringTokenizer st=new StringTokenizer(uu2,"#");
				if (st.hasMoreTokens()){
					marker=st.nextToken();
				}
				if (st.hasMoreTokens()){
					id=st.nextToken();
				}
				if (st.hasMoreTokens()){
					chapter=st.nextToken();
				}
				if (st.hasMoreTokens()){
					m_sf2=st.nextToken();
				}
				System.out.println("---3---"+s);
				System.out.println(">"+uu2+">"+marker+">"+id+">"+chapter);
				uf = "Part_1/Main/" + id + "/" + chapter + ".htm";
				// Without a fourth token the chapter becomes 1. "R1#34#5" opens Main/34/1.htm with
				// the title "創 1:".
				if (m_sf2.equals("")) {
					chapter="1";
					uf = "Part_1/Main/" + id + "/" + chapter + ".htm";
				}
				ChapData chap = mhfd2.get(id);
				if (chap != null){
					m_sf3 = chap.shortName +" " + chapter + ":" + m_sf2;
				}
			}
			}else{
				// For "C1#34#3#2", uu2 is "1#34#3#2#", giving id 34, chapter 3 and part 2, so the
				// path is Commentary/34/3_2.htm. If C1 is absent, indexOf gives -1 and
				// substring(0) keeps the whole code, so the marker token is its full prefix, such
				// as "C2".
				int s;
				sw="C1";
				s=uu.indexOf(sw);
				String uu2=uu.substring(s+1)+"#";
				StringTokenizer st=new StringTokenizer(uu2,"#");
				if (st.hasMoreTokens()){
					marker=st.nextToken();
				}
				if (st.hasMoreTokens()){
					id=st.nextToken();
				}
				if (st.hasMoreTokens()){
					chapter=st.nextToken();
				}
				if (st.hasMoreTokens()){
					part=st.nextToken();
				}
				System.out.println("---1---"+s);
				System.out.println(">"+uu2+">"+marker+">"+id+">"+chapter);
				uf = "Part_1/Commentary/" + id + "/" + chapter + "_" + part + ".htm";
				m_sf3="Comm";
				// The reference check holds only while part still holds its initial literal, that
				// is, when no fourth token was read. StringTokenizer never returns an empty token,
				// so a code such as "C2#34#3" maps to Commentary/34/3.htm.
				if (part == "") {
					uf = "Part_1/Commentary/" + id + "/" + chapter + ".htm";
				}
			}
			m_sf = httphost+uf;
		}
		public String getPathString(){
			return m_sf;
		}
		public String getNameString(){
			return m_sf2;
		}
		public String getTitleString(){
			return m_sf3;
		}
	}  //class SbofmCode end
	/**
	 * Any insert, removal or attribute change sets m_textChanged. It is cleared only by
	 * newDocument.
	 */
	class UpdateListener implements DocumentListener
	{
		public void insertUpdate(DocumentEvent e) {
			m_textChanged = true;
		}
		public void removeUpdate(DocumentEvent e) {
			m_textChanged = true;
		}
		public void changedUpdate(DocumentEvent e) {
			m_textChanged = true;
		}
	}
	/**
	 * An HTMLDocument that adds a depth-first lookup by tag, title access through the document
	 * properties, and in-place changes to an element's attributes.
	 */
	class MutableHTMLDocument extends HTMLDocument {
		
		public MutableHTMLDocument(StyleSheet ss) {
			super(ss);
		}
		
		public Element getElementByTag(HTML.Tag tag) {
			Element rootElement = getDefaultRootElement();
			return getElementByTag(rootElement, tag);
		}
		
		/**
		 * Preorder search: each child is tested, then its subtree, before the next sibling, and
		 * the first element whose NameAttribute equals tag is returned. Returns null for a null
		 * root, a null tag or no match.
		 */
		public Element getElementByTag(Element rootElement, HTML.Tag tag) {
			
			if ((rootElement == null) || (tag == null)) return null;
			
			for (int i=0; i<rootElement.getElementCount(); i++) {
				Element elem = rootElement.getElement(i);
				AttributeSet atset = elem.getAttributes();
				Object nameAttr = atset.getAttribute(StyleConstants.NameAttribute);
				
				if (nameAttr.equals(tag))
					return elem;
				
				elem = getElementByTag(elem, tag);
				if (elem != null)
					return elem;
			}
			
			return null;
		}
		
		/**
		 * Returns the title property, or null if none was set.
		 */
		public String getTitle() {
			return (String)getProperty(Document.TitleProperty);
		}
		
		/**
		 * Writes the title into the document properties and sets them back on the document.
		 */
		public void setTitle(String title) {
			Dictionary dic = getDocumentProperties();
			dic.put(Document.TitleProperty, title);
			setDocumentProperties(dic);
		}
		
		/**
		 * Merges attr into the element's own attribute set while holding the write lock. It fires
		 * a CHANGE event over the whole text so views repaint. The lock is released in finally
		 * even if the cast or merge throws.
		 */
		public void addAttributes(Element elem, AttributeSet attr) {
			if ((elem != null) && (attr != null)) {
				try {
					writeLock();
					MutableAttributeSet mutAtr =
					(MutableAttributeSet)elem.getAttributes();
					mutAtr.addAttributes(attr);
					fireChangedUpdate(new DefaultDocumentEvent(
					0, getLength(), DocumentEvent.EventType.CHANGE));
				}
				finally {
					writeUnlock();
				}
			}
		}
	}
	/**
	 * Keeps the settings HTMLEditorKit's own createDocument uses but returns a
	 * MutableHTMLDocument, so the casts elsewhere succeed. Each document gets a new style sheet
	 * that links the kit's default sheet, so rules added to one page do not reach the others.
	 */
	class CustomHTMLEditorKit extends HTMLEditorKit
	{
		public Document createDocument() {
			StyleSheet styles = getStyleSheet();
			StyleSheet ss = new StyleSheet();
			ss.addStyleSheet(styles);
			MutableHTMLDocument doc = new MutableHTMLDocument(ss);
			doc.setParser(getParser());
			doc.setAsynchronousLoadPriority(4);
			doc.setTokenThreshold(100);
			return doc;
		}
	}
	/**
	 * Chapter bounds are stored as strings and parsed with Integer.parseInt when the chapter grid
	 * is built. The filler entry has an empty id and empty names.
	 */
	class ChapData{
		public String index;
		public String bookId;
		public String shortName;
		public String fullName;
		public String firstChapter;
		public String lastChapter;
		public Color color;
		public ChapData(String sIndex, String sBookId, String sShortName,String sFullName, String sFirstChapter, String sLastChapter, Color color){
			index = sIndex;
			bookId = sBookId;
			shortName = sShortName;
			fullName = sFullName;
			firstChapter = sFirstChapter;
			lastChapter = sLastChapter;
			this.color = color;
		}
	}
	class Utils
	{
		/**
		 * Writes two lowercase hex digits per channel, padding single digits with "0", so
		 * Color(255, 8, 0) gives "#ff0800". Channels range from 0 to 255, so the hex string never
		 * exceeds two digits.
		 */
		public String colorToHex(Color color)
		{
			String colorstr = "#";
			String str = Integer.toHexString(color.getRed());
			if (str.length() > 2)
				str.substring(0,2);
			else if (str.length() < 2)
				colorstr += "0" + str;
			else
				colorstr += str;
			str = Integer.toHexString(color.getGreen());
			if (str.length() > 2)
				str.substring(0,2);
			else if (str.length() < 2)
				colorstr += "0" + str;
			else
				colorstr += str;
			str = Integer.toHexString(color.getBlue());
			if (str.length() > 2)
				str.substring(0,2);
			else if (str.length() < 2)
				colorstr += "0" + str;
			else
				colorstr += str;
			return colorstr;
		}
		/**
		 * Whitespace, punctuation, brackets, slashes and quotes that isSeparator treats as word
		 * breaks.
		 */
		public final char[] WORD_SEPARATORS = { ' ', '\t', '\n', '\r', '\f', '.', ',',
																						 ':', '-', '(', ')', '[', ']', '{',
																						 '}', '<', '>', '/', '|', '\\', '\'', '"'
																					 };
		public boolean isSeparator(char c) {
			for (int i = 0; i < WORD_SEPARATORS.length; i++) {
				if (c == WORD_SEPARATORS[i])
					return true;
			}
			return false;
		}
		/**
		 * Keeps the first character as it is, codes the lowercase consonants that follow, drops
		 * uncoded characters and repeats of the same code, and pads with '0' to four characters.
		 * "robert" gives "r163". An empty input throws at charAt(0), and uppercase letters after
		 * the first are dropped like vowels.
		 */
		public String soundex(String sIn) {
			char[] out = new char[4];
			out[0] = sIn.charAt(0);
			out[3] = out[2] = out[1] = '0';
			int outCount = 1;
			// Starting at '*' means the first coded letter is never treated as a repeat.
			int outCount1 = '*'; // Last symbol
			for (int i = 1; i < sIn.length(); i++) {
				int out1 = ' ';
				switch (sIn.charAt(i)) {
					case 'b' :
					case 'f' :
					case 'p' :
					case 'v' :
					out1 = '1';
					break;
					case 'c' :
					case 'g' :
					case 'j' :
					case 'k' :
					case 'q' :
					case 's' :
					case 'x' :
					case 'z' :
					out1 = '2';
					break;
					case 'd' :
					case 't' :
					out1 = '3';
					break;
					case 'l' :
					out1 = '4';
					break;
					case 'm' :
					case 'n' :
					out1 = '5';
					break;
					case 'r' :
					out1 = '6';
					break;
					default :
					out1 = '*';
				}
				// Next to each other, consonants with the same code count once, so "ck" adds one
				// '2'. An uncoded letter between them resets this, because outCount1 becomes '*'.
				if (out1 == outCount1)
					out1 = '*';
				outCount1 = out1;
				if (out1 != '*') {
					out[outCount++] = (char)out1;
					if (outCount > 3)
						break;
				}
			}
			return new String(out);
		}
		/**
		 * Scanning starts at index 1, so a digit in the first position is not counted: "1ab" gives
		 * false and "a1" gives true.
		 */
		public boolean hasDigits(String sIn) {
			for (int i = 1; i < sIn.length(); i++) {
				if (Character.isDigit(sIn.charAt(i)))
					return true;
			}
			return false;
		}
		/**
		 * Upper-cases only the first character, so "genesis" becomes "Genesis". An empty string
		 * throws at charAt(0).
		 */
		public String titleCase(String sIn) {
			return Character.toUpperCase(sIn.charAt(0)) + sIn.substring(1);
		}
	}
}
