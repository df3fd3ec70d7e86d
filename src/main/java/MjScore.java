/*
 * Runs as an applet or as a desktop window (through main) and lets the user enter a mahjong hand
 * by clicking a 34-tile palette into dora slots or hand slots. The meld buttons move a set of
 * identical or consecutive tiles from the hand into furo, and the Tsumo and Ron buttons pass the
 * hand, melds, dora, winds and winning tile to Agari, then show its text in txt_result. All
 * drawing goes to an offscreen image in draw(); paint() only copies that image, so each state
 * change calls draw() and then repaint(). The handlers share hai, dora, furo, hai_max and the two
 * selection indices, and at most one selection is active, because choosing one sets the other to
 * -1.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

public class MjScore extends Applet implements MouseListener, ActionListener, Hai, Yaku {
	private static final long serialVersionUID = 1L;

	final static String WND_NAME = "麻雀点数計算";

	final static int HAI_WIDTH = 30;
	final static int HAI_HEIGHT = 52;
	/**
	 * Size of the one tile per meld drawn from image row 2; it is 10 pixels shorter than
	 * HAI_HEIGHT, which is why draw() lowers it by 10 so the bottom edges line up.
	 */
	final static int HAI2_WIDTH = 39;
	final static int HAI2_HEIGHT = 42;
	final static int SCREEN_WIDTH = 640;
	final static int SCREEN_HEIGHT = 440;
	final static int EDGE_TOP = 10;
	final static int EDGE_LEFT = 10;
	final static int SELHAI_TOP = 72;
	final static int DORA_LEFT = 360;
	final static int DORA_MAX = 8;
	final static int HAI_TOP = 332;
	/**
	 * Extra gap before the last hand slot, which holds the winning tile that Agari receives as the
	 * last element of hai.
	 */
	final static int TSUMOHAI_SPACE = 5;
	final static Color BG_COLORE = new Color(30, 150, 100);
	final static Font FONT = new Font("SansSerif", Font.PLAIN, 16);

	private Image offscreenImage;
	private Graphics offscreenGraphics;

	/**
	 * Row 0 holds the upright images used by the palette, the dora row and the hand, while rows 1
	 * and 2 are used only for melds; the 34 columns are tile indices 0 to 33.
	 */
	private Image[][] imgHai = new Image[3][34];
	private Image imgBack = null;

	private ArrayList<Integer> dora = new ArrayList<Integer>();
	private int dora_select = -1;
	private ArrayList<Integer> hai = new ArrayList<Integer>();
	private int hai_select = 0;
	/**
	 * Starts at 14 and drops by 3 for every meld, a kan included, so a full hand always has
	 * hai_max tiles plus three per meld.
	 */
	private int hai_max = 14;
	/**
	 * The flags sit above bit 5, so a furo entry is the tile index (0 to 33, within the 0x3F mask)
	 * ORed with one flag, for example 11 | CHI = 267.
	 */
	final static int PON = 0x080;
	final static int CHI = 0x100;
	final static int ANKAN = 0x200;
	final static int MINKAN = 0x400;
	private ArrayList<Integer> furo = new ArrayList<Integer>();
	private Choice cho_bakaze = null;
	private Choice cho_menfon = null;
	private Choice cho_agari = null;
	private Checkbox chk_lizhi = null;
	private Checkbox chk_ippatsu = null;
	private Checkbox chk_wlizhi = null;
	private TextArea txt_result = null;

	public static void main(String[] args) {
		Frame frame = new Frame(WND_NAME);
		frame.setResizable(false);
		Applet applet = new MjScore();
		frame.add(applet);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				System.exit(0);
			}
		});
		frame.setSize(SCREEN_WIDTH, SCREEN_HEIGHT);
		frame.setVisible(true);
		// init() runs only after setVisible, because createImage returns null for a component that
		// is not yet displayable.
		applet.init();
		applet.start();
	}

	@Override
	public void init() {
		offscreenImage = createImage(SCREEN_WIDTH, SCREEN_HEIGHT);
		offscreenGraphics = offscreenImage.getGraphics();
		addMouseListener(this);
		MediaTracker mediaTracker = new MediaTracker(this);
		// Each image is loaded from the file "i-n.gif" under MediaTracker id 34*n+i, which keeps
		// every id unique; the back image takes the next id, 102.
		for (int n = 0; n < 3; n++)
			for (int i = 0; i < 34; i++) {
				imgHai[n][i] = getImage(Integer.toString(i) + "-" + Integer.toString(n) + ".gif");
				mediaTracker.addImage(imgHai[n][i], 34 * n + i);
			}   
		imgBack = getImage("0.gif");
		mediaTracker.addImage(imgBack, 34 * 3);
		// If the wait is interrupted, painting continues with whatever images have finished
		// loading.
		try {
			mediaTracker.waitForAll();
		} catch (java.lang.InterruptedException e) {
			// do nothing
		}   
		setBackground(BG_COLORE);
		setFont(FONT);
		// Components are added in a fixed order (panel, panel, panel, cho_agari, panel, clear
		// button, text area), and the getComponent(0), (1), (2) and (4) calls below depend on that
		// order.
		Panel pnl = new Panel(new GridLayout(1, 5, 25, 0));
		pnl.add(new Label("場風"));
		cho_bakaze = (Choice)pnl.add(new Choice());
		cho_bakaze.add("東");
		cho_bakaze.add("南");
		pnl.add(new Label("門風"));
		cho_menfon = (Choice)pnl.add(new Choice());
		cho_menfon.add("東");
		cho_menfon.add("南");
		cho_menfon.add("西");
		cho_menfon.add("北");
		pnl.add(new Label("ドラ"));
		add(pnl);
		pnl = new Panel(new GridLayout(1, 4, 10, 10));
		Button btn = (Button)pnl.add(new Button("ポン"));
		btn.addActionListener(this);
		btn = (Button)pnl.add(new Button("チー"));
		btn.addActionListener(this);
		btn = (Button)pnl.add(new Button("暗槓"));
		btn.addActionListener(this);
		btn = (Button)pnl.add(new Button("明槓"));
		btn.addActionListener(this);
		add(pnl);
		pnl = new Panel(new GridLayout(1, 2, 10, 10));
		btn = (Button)pnl.add(new Button("ツモ"));
		btn.addActionListener(this);
		btn = (Button)pnl.add(new Button("ロン"));
		btn.addActionListener(this);
		add(pnl);
		cho_agari = (Choice)add(new Choice());
		// Index 0 means no special win; print_yaku receives the index as it is, so these entries
		// must stay in this order.
		cho_agari.add("");
		cho_agari.add("嶺上開花");
		cho_agari.add("槍槓");
		cho_agari.add("海底摸月");
		cho_agari.add("河底撈魚");
		pnl = new Panel(new GridLayout(1, 3, 10, 10));
		chk_lizhi = (Checkbox)pnl.add(new Checkbox("立直"));
		chk_ippatsu = (Checkbox)pnl.add(new Checkbox("一発"));
		chk_wlizhi = (Checkbox)pnl.add(new Checkbox("Ｗ立直"));
		add(pnl);
		Button btn_clear = (Button)add(new Button("クリア"));
		btn_clear.addActionListener(this);
		// It covers the same rectangle as the palette and is shown only after a scoring; every
		// mouse click hides it again.
		txt_result = (TextArea)add(new TextArea("", 0, 0, TextArea.SCROLLBARS_NONE));
		txt_result.setVisible(false);
		// validate() sizes the components with the default flow layout first; after
		// setLayout(null) only the positions are changed, so they keep those sizes.
		validate();
		setLayout(null);
		pnl = (Panel)getComponent(0);
		pnl.setLocation(EDGE_LEFT, EDGE_TOP + 15);
		pnl = (Panel)getComponent(1);
		pnl.setLocation(320, 232);
		pnl = (Panel)getComponent(2);
		pnl.setLocation(320, 272);
		cho_agari.setLocation(430, 272);
		pnl = (Panel)getComponent(4);
		pnl.setLocation(320, 192);
		btn_clear.setLocation(540, 272);
		txt_result.setBounds(EDGE_LEFT, SELHAI_TOP, HAI_WIDTH * 9, HAI_HEIGHT * 4);
	}

	@Override
	public void start() {
		draw();
		repaint();
	}

	/**
	 * When the program runs through main, no applet stub is set, so getDocumentBase throws
	 * NullPointerException; the image is then loaded as a class-path resource instead.
	 */
	private Image getImage(String name) {
		try {
			// アプレットの場合
			return getImage(getDocumentBase(), name);
		} catch (NullPointerException e) {
			// アプリケーションの場合
			return Toolkit.getDefaultToolkit().getImage(getClass().getResource(name));
		}   
	}   

	private void draw() {
		offscreenGraphics.setColor(BG_COLORE);
		offscreenGraphics.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
		for (int i = 0; i < DORA_MAX; i++) {
			// The selected slot is outlined in red and the others in white; the marker sits under
			// each slot, at the tile's bottom edge.
			offscreenGraphics.setColor((dora_select == i) ? Color.RED : Color.WHITE);
			offscreenGraphics.drawRect(DORA_LEFT + HAI_WIDTH * i, EDGE_TOP + HAI_HEIGHT, HAI_WIDTH, 4);
		}
		for (int i = 0; i < dora.size(); i++)
			offscreenGraphics.drawImage(imgHai[0][dora.get(i)], DORA_LEFT + HAI_WIDTH * i, EDGE_TOP, this);
		// The palette has 9 columns, and the bound of 34 leaves the last two cells of the fourth
		// row empty.
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 9 && (i * 9 + j) < 34; j++)
				offscreenGraphics.drawImage(imgHai[0][i * 9 + j], EDGE_LEFT + j * HAI_WIDTH, SELHAI_TOP + i * HAI_HEIGHT, this);
		for (int i = 0; i < hai_max; i++) {
			offscreenGraphics.setColor((hai_select == i) ? Color.RED : Color.WHITE);
			offscreenGraphics.drawRect(EDGE_LEFT + HAI_WIDTH * i + ((i == hai_max - 1) ? TSUMOHAI_SPACE : 0), HAI_TOP + HAI_HEIGHT, HAI_WIDTH, 4);
		}
		for (int i = 0; i < hai.size(); i++)
			offscreenGraphics.drawImage(imgHai[0][hai.get(i)], EDGE_LEFT + HAI_WIDTH * i + ((i == hai_max - 1) ? TSUMOHAI_SPACE : 0), HAI_TOP, this);
		// Melds are laid out from the right edge leftward, 134 pixels each, which is enough for
		// the widest one (39 + 3 × 30 = 129); the first meld's tiles start at x = 600, 561, 531.
		for (int i = 0; i < furo.size(); i++) {
			int x = SCREEN_WIDTH - EDGE_LEFT - 134 * i;
			int y = 0;
			int img_pos = 0;
			int img_hai_pos = furo.get(i) & 0x3F;
			// For a chi the stored index is the lowest tile; starting at base + 3 and decrementing
			// before each draw gives base+2, base+1, base from right to left, so the run reads
			// upward from left to right.
			if ((furo.get(i) & CHI) != 0)
				img_hai_pos += 3;
			int n = ((furo.get(i) & (ANKAN | MINKAN)) != 0) ? 4 : 3;
			for (int j = 0; j < n; j++) {
				// In every meld except a closed kan, the second tile drawn uses image row 2, is
				// HAI2_WIDTH wide and is lowered by 10 pixels.
				if (j == 1 && (furo.get(i) & ANKAN) == 0) {
					img_pos = 2;
					x -= HAI2_WIDTH;
					y = HAI_TOP + 10;
				} else {
					img_pos = 1;
					x -= HAI_WIDTH;
					y = HAI_TOP;
				}
				if ((furo.get(i) & CHI) != 0)
					img_hai_pos--;
				Image img = null;
				// A closed kan shows its two middle tiles face down, using the back image.
				if (((furo.get(i) & ANKAN) != 0) && (j == 1 || j == 2)) {
					img = imgBack;
				} else {
					img = imgHai[img_pos][img_hai_pos];
				}
				offscreenGraphics.drawImage(img, x, y, this);
			}
		}
	}

	public void paint(Graphics g) {
		g.drawImage(offscreenImage, 0, 0, this);
	}

	/**
	 * Overridden so the component is not cleared first; the offscreen image already covers the
	 * whole area.
	 */
	public void update(Graphics g) {
		paint (g);
	}

	public void mouseClicked(MouseEvent e) {
		transferFocusBackward();
		int x = e.getX();
		int y = e.getY();
		// 手牌選択
		if (EDGE_LEFT <= x && x <= EDGE_LEFT + HAI_WIDTH * 9
			&& SELHAI_TOP <= y && y <= SELHAI_TOP + HAI_HEIGHT * 4) {
			// A column plus nine times the row gives the tile index; for example a click at x=75,
			// y=130 gives 65/30 = 2 and 58/52 = 1, so the index is 11.
			int selhai = (x - EDGE_LEFT) / HAI_WIDTH + ((y - SELHAI_TOP) / HAI_HEIGHT) * 9;
			if (selhai >= 0 && selhai < 34) {
				// A dora slot at the end appends the tile and any other slot replaces its tile;
				// dora_select does not advance.
				if (dora_select >= 0) {
					// ドラ選択時
					if (dora_select >= dora.size()) {
						dora.add(selhai);
					} else {
						dora.set(dora_select, selhai);
					}
				}
				// Appending moves the selection to the next empty slot until the hand is full, and
				// a replacement advances it except on the last slot.
				if (hai_select >= 0) {
					if (hai_select >= hai.size()) {
						hai.add(selhai);
						if (hai.size() < hai_max) {
							hai_select++;
						}
					} else {
						hai.set(hai_select, selhai);
						// 最後の枠ならそのまま
						if (hai_select < hai_max - 1) {
							hai_select++;
						}
					}
				}
				draw();
				repaint();
			}
		}
		// ドラ選択
		if (EDGE_TOP <= y && y <= EDGE_TOP + HAI_HEIGHT * 1) {
			// When the slot clicked lies past the filled dora, the selection is clamped to the
			// first empty slot so the list stays contiguous; a right click on a filled slot
			// removes that tile and the later ones shift left.
			int dora_pos = (x - DORA_LEFT) / HAI_WIDTH;
			if (dora_pos >= 0 && dora_pos < DORA_MAX) {
				dora_select = (dora_pos > dora.size()) ? dora.size() : dora_pos;
				hai_select = -1;
				if (e.getButton() == e.BUTTON3 && dora_select < dora.size())
					dora.remove(dora_select);
				draw();
				repaint();
			}
		}
		// 手牌
		if (HAI_TOP <= y && y <= HAI_TOP + HAI_HEIGHT * 1) {
			int hai_pos = (x - EDGE_LEFT) / HAI_WIDTH;
			// From the last slot onward the x offset is recomputed minus the gap; with hai_max 14,
			// x=400 maps to slot 12 and x=410 to slot 13.
			if (hai_pos >= hai_max - 1)
				hai_pos = (x - TSUMOHAI_SPACE - EDGE_LEFT) / HAI_WIDTH;
			if (hai_pos >= 0 && hai_pos < hai_max) {
				hai_select = (hai_pos > hai.size()) ? hai.size() : hai_pos;
				dora_select = -1;
				if (e.getButton() == e.BUTTON3 && hai_select < hai.size())
					hai.remove(hai_select);
				draw();
				repaint();
			}
		}
		// 副露
		if (e.getButton() == e.BUTTON3 && HAI_TOP <= y && y <= HAI_TOP + HAI_HEIGHT * 1) {
			// A right click in the hand row also tests the meld area, measured in 134-pixel steps
			// from x = 630; removing a meld gives back its 3 hand slots but does not return its
			// tiles.
			int furo_pos = (SCREEN_WIDTH - EDGE_LEFT - x) / 134;
			if (furo_pos >= 0 && furo_pos < furo.size()) {
				furo.remove(furo_pos);
				hai_max += 3;
				draw();
				repaint();
			}
		}
		// 計算結果表示解除
		txt_result.setVisible(false);
	}

	/**
	 * The == tests work because a button's action command defaults to its label, which is the same
	 * interned literal; comparisons of tiles against int locals unbox the Integer, so they compare
	 * values.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Requiring hai_max >= 5 leaves at least two slots after the meld, so at most four melds
		// fit (14 − 4 × 3 = 2). The selection must have the meld's other tiles before it; a dora
		// slot selection (hai_select -1) declares nothing.
		if (e.getActionCommand() == "ポン" && hai.size() >= 3 && hai_select >= 2 && hai_max >= 5) {
			// ポン 末尾の空き選択時は直前の牌を対象にする
			int pon_select = hai_select;
			// If the selection is the empty slot just past the last tile, the meld is checked on
			// the tile before it.
			if (hai_select == hai.size())
				pon_select--;
			int pon_hai = hai.get(pon_select);
			if (hai.get(pon_select - 2) == pon_hai
				&& hai.get(pon_select - 1) == pon_hai) {
				furo.add(pon_hai | PON);
				hai_select = pon_select;
				// Removal goes from the highest index down, so the lower indices are not shifted;
				// afterwards hai_select points at the slot where the meld began, for example slots
				// 4 to 6 are removed and the selection ends at 4.
				for (int i = 0; i < 3; i++, hai_select--)
					hai.remove(hai_select);
				hai_select++;
				hai_max -= 3;
				draw();
				repaint();
				return;
			}
		} else if (e.getActionCommand() == "チー" && hai.size() >= 3 && hai_select >= 2 && hai_max >= 5) {
			// チー 指定した牌をチー
			// 数牌（萬子/筒子/索子）で直前の2枚と順子になる場合のみ
			int chi_select = hai_select;
			if (hai_select == hai.size())
				chi_select--;
			int chi_hai = hai.get(chi_select);
			// Only indices below 27 form runs, and a rank of at least 3 within its group of 9
			// keeps the run inside one suit; for example 13 needs 11 and 12 before it and is
			// stored as 11 | CHI.
			if (chi_hai < 27 && chi_hai % 9 >= 2
				&& hai.get(chi_select - 2) == chi_hai - 2
				&& hai.get(chi_select - 1) == chi_hai - 1) {
				furo.add((chi_hai - 2) | CHI);
				hai_select = chi_select;
				for (int i = 0; i < 3; i++, hai_select--)
					hai.remove(hai_select);
				hai_select++;
				hai_max -= 3;
				draw();
				repaint();
				return;
			}
		} else if ((e.getActionCommand() == "暗槓" || e.getActionCommand() == "明槓")
		&& hai.size() >= 4 && hai_select >= 3 && hai_max >= 5) {
			// カン 指定した牌をカン
			int kan_select = hai_select;
			if (hai_select == hai.size())
				kan_select--;
			int kan_hai = hai.get(kan_select);
			if (hai.get(kan_select - 3) == kan_hai
				&& hai.get(kan_select - 2) == kan_hai
				&& hai.get(kan_select - 1) == kan_hai) {
				if (e.getActionCommand() == "暗槓") {
					furo.add(kan_hai | ANKAN);
				} else {
					furo.add(kan_hai | MINKAN);
				}
				hai_select = kan_select;
				for (int i = 0; i < 4; i++, hai_select--)
					hai.remove(hai_select);
				hai_select++;
				// A kan removes 4 tiles but only 3 slots, matching the three per meld counted in
				// hai_max.
				hai_max -= 3;
				draw();
				repaint();
				return;
			}
		} else if (hai.size() == hai_max && (e.getActionCommand() == "ツモ" || e.getActionCommand() == "ロン")) {
			// ツモ・ロン
			Agari.analyse(hai.toArray(new Integer[0]));
			// A null result means no regular hand shape, and then only kokushimuso is checked.
			int[] x = Agari.agari();
			int yaku = 0;
			boolean b_kui = false;
			if (x != null) {
				ArrayList<Integer> pon = new ArrayList<Integer>();
				ArrayList<Integer> chi = new ArrayList<Integer>();
				ArrayList<Integer> ankan = new ArrayList<Integer>();
				ArrayList<Integer> minkan = new ArrayList<Integer>();
				// The flags are tested in a fixed order and each entry is sorted by its flag; the
				// tile index comes from the 0x3F mask.
				for (int h : furo) {
					if ((h & PON) != 0) {
						pon.add(h & 0x3F);
					} else if ((h & CHI) != 0) {
						chi.add(h & 0x3F);
					} else if ((h & ANKAN) != 0) {
						ankan.add(h & 0x3F);
					} else if ((h & MINKAN) != 0) {
						minkan.add(h & 0x3F);
					}
				}
				// The winds are passed as 27 plus the choice index, so the order of the choice
				// entries must match the tile indices from 27; the winning tile is the last one in
				// hai.
				yaku = Agari.yaku(
					x,
					pon.toArray(new Integer[0]),
					ankan.toArray(new Integer[0]),
					minkan.toArray(new Integer[0]),
					chi.toArray(new Integer[0]),
					dora.toArray(new Integer[0]),
					27 + cho_bakaze.getSelectedIndex(),
					27 + cho_menfon.getSelectedIndex(),
					hai.get(hai.size() - 1),
					(e.getActionCommand() == "ツモ")
				);
				// Only a closed kan keeps the hand concealed; pon, chi and open kan mark it as
				// open.
				b_kui = (pon.size() + chi.size() + minkan.size() > 0);
			} else if (Agari.is_kokushimuso()) {
				yaku = KOKUSHIMUSO;
			}
			// Riichi, double riichi or a special win counts as a yaku by itself, so the result is
			// shown even when yaku is 0.
			if (yaku != 0 || chk_lizhi.getState() || chk_wlizhi.getState() || cho_agari.getSelectedIndex() > 0) {
				txt_result.setText(Agari.print_yaku(
					yaku,
					Agari.han,
					b_kui,
					chk_lizhi.getState() || chk_wlizhi.getState(),
					chk_ippatsu.getState(),
					chk_wlizhi.getState(),
					cho_agari.getSelectedIndex(),
					(e.getActionCommand() == "ツモ"),
					(cho_menfon.getSelectedIndex() == 0)
				));
				txt_result.setVisible(true);
			}
		} else if (e.getActionCommand() == "クリア") {
			// This returns the state to the same values it starts with: no selected dora, slot 0
			// selected and 14 slots.
			hai.clear();
			furo.clear();
			hai_max = 14;
			hai_select = 0;
			dora_select = -1;
			txt_result.setVisible(false);
			draw();
			repaint();
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}
}
