/*
 * Opens the real window for each test and drives it with synthetic mouse clicks at computed pixel
 * positions and with button action events. The result text area is then compared with expected
 * score text, or with null when it is hidden. Each event runs on the AWT event thread through
 * invokeAndWait, so it finishes before the next step or assertion. The coordinates follow the
 * layout of the tile picker grid, the hand row, the dora slot and the meld area.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// MjScore.main で窓を開き、クリックとボタンで操作する（画面が要る：xvfb-run）
class MjScoreTest {

	/**
	 * Expected text for 234m456p678s55s234m won by ron with seat wind south, shared by several
	 * tests.
	 */
	static final String RON_3900 = "平和\t\t\t1飜\n断ヤオ九\t\t1飜\n一盃口\t\t1飜\n30符\t3飜\n3900点\n";

	Frame frame;
	MjScore app;

	@BeforeEach
	void start() {
		// Each test opens a fresh window, finds it by title among showing frames and takes its
		// first component as the MjScore panel.
		MjScore.main(new String[0]);
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && f.getTitle().equals("麻雀点数計算"))
				frame = f;
		app = (MjScore)frame.getComponent(0);
	}

	@AfterEach
	void stop() {
		// Disposing the frame keeps windows from piling up across tests.
		frame.dispose();
	}

	void click(int x, int y, int button) throws Exception {
		EventQueue.invokeAndWait(() -> app.mouseClicked(
				new MouseEvent(app, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false, button)));
	}

	// 牌選択から選ぶ
	void pick(String hand) throws Exception {
		// Tile t sits in column t % 9 and row t / 9 of a grid that starts at (10, 72) with 30 by
		// 52 cells, and the click lands at the cell centre, so 5z (31) is clicked at (145, 254).
		for (int t : AgariTest.tiles(hand))
			click(10 + t % 9 * 30 + 15, 72 + t / 9 * 52 + 26, MouseEvent.BUTTON1);
	}

	// 手牌の枠（最後の枠は5ドット右）
	void hand_slot(int i, int hai_max, int button) throws Exception {
		// Slots step 30 pixels from x 10 on row y 332, and the last one is shifted 5 pixels, so
		// slot 13 of 14 is clicked at x 420.
		click(10 + 30 * i + (i == hai_max - 1 ? 5 : 0) + 15, 332 + 26, button);
	}

	void press(String label) throws Exception {
		// The first button with this label is used, and its action command is passed on as a real
		// press would pass it.
		Button b = (Button)find(app, Button.class, label).get(0);
		EventQueue.invokeAndWait(() -> app.actionPerformed(
				new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand())));
	}

	// 表示されている結果、隠れていれば null
	String result() {
		TextArea t = (TextArea)find(app, TextArea.class, null).get(0);
		return t.isVisible() ? t.getText() : null;
	}

	static ArrayList<Component> find(Container c, Class<?> type, String label) {
		ArrayList<Component> list = new ArrayList<Component>();
		for (Component x : c.getComponents()) {
			// Matches that are not Buttons are cast to Checkbox to read the label, so a label
			// should only be given when searching for Button or Checkbox.
			if (type.isInstance(x) && (label == null || label.equals(x instanceof Button
					? ((Button)x).getLabel() : ((Checkbox)x).getLabel())))
				list.add(x);
			if (x instanceof Container)
				list.addAll(find((Container)x, type, label));
		}
		return list;
	}

	// 門風 南
	void menfon_south() {
		((java.awt.Choice)find(app, java.awt.Choice.class, null).get(1)).select(1);
	}

	@Test
	void hand_and_ron_show_the_score() throws Exception {
		// With seat wind south the ron pays the non-dealer figure, 3900.
		menfon_south();
		pick("234m456p678s55s234m");
		press("ロン");
		assertEquals(RON_3900, result());
	}

	@Test
	void selected_slot_is_replaced_and_right_click_removes() throws Exception {
		menfon_south();
		// The picks give 9m 3m 4m 9m, and right-clicking slot 3 drops the second 9m; selecting
		// slot 0 lets 2m replace the first 9m, and selecting slot 3 resumes filling there.
		pick("9349m");
		hand_slot(3, 14, MouseEvent.BUTTON3);
		hand_slot(0, 14, MouseEvent.BUTTON1);
		pick("2m");
		hand_slot(3, 14, MouseEvent.BUTTON1);
		pick("456p678s55s234m");
		// 最後の枠の右端
		click(10 + 30 * 13 + 5 + 28, 332 + 26, MouseEvent.BUTTON3);
		// With the last tile removed the hand has 13 tiles, so ron shows nothing until 4m is
		// picked again.
		press("ロン");
		assertNull(result());
		pick("4m");
		press("ロン");
		assertEquals(RON_3900, result());
		// 最後の枠は選んだまま、何度でも置き換える
		hand_slot(13, 14, MouseEvent.BUTTON1);
		// The last slot stays selected, so 1m and then 4m each overwrite it, leaving 4m and the
		// same score.
		pick("1m4m");
		press("ロン");
		assertEquals(RON_3900, result());
	}

	@Test
	void dora_counts_and_right_click_removes_it() throws Exception {
		menfon_south();
		pick("234m456p678s55s234m");
		// (375, 36) is the dora slot, and picking 5s there matches both tiles of the 55s pair,
		// adding ドラ 2飜 and lifting the hand to 5 han, a mangan.
		click(360 + 15, 10 + 26, MouseEvent.BUTTON1);
		pick("5s");
		press("ロン");
		assertEquals("平和\t\t\t1飜\n断ヤオ九\t\t1飜\n一盃口\t\t1飜\nドラ\t\t\t2飜\n30符\t5飜\n満貫\n8000点\n", result());
		click(360 + 15, 10 + 26, MouseEvent.BUTTON3);
		press("ロン");
		assertEquals(RON_3900, result());
	}

	// 副露すると手牌が3枚減り、残りで和了る
	@Test
	void melds_shorten_the_hand() throws Exception {
		// Each row holds the meld tiles, the meld button, the remaining hand and the expected
		// text; the closed kan reaches 70 fu against 40 fu for the open kan.
		String[][] cases = {
			{"555z", "ポン", "234m456p678s55s", "三元牌の刻子\t1飜\n30符\t1飜\n1000点\n"},
			{"234m", "チー", "456p678s234s55s", "断ヤオ九\t\t1飜\n30符\t1飜\n1000点\n"},
			{"5555z", "暗槓", "234m456p678s55s", "三元牌の刻子\t1飜\n70符\t1飜\n2300点\n"},
			{"5555z", "明槓", "234m456p678s55s", "三元牌の刻子\t1飜\n40符\t1飜\n1300点\n"},
		};
		menfon_south();
		for (String[] c : cases) {
			// Clearing first keeps melds from one case out of the next.
			press("クリア");
			pick(c[0]);
			press(c[1]);
			pick(c[2]);
			press("ロン");
			assertEquals(c[3], result(), c[1]);
		}
	}

	@Test
	void right_click_on_a_meld_removes_it() throws Exception {
		menfon_south();
		pick("234m456p678s555z");
		press("ポン");
		// (610, 358) is on the hand row near its right end, where the 555z pon is drawn, and
		// right-clicking removes it so that 234p55s then brings the hand to 14 tiles.
		click(640 - 10 - 20, 332 + 26, MouseEvent.BUTTON3);
		pick("234p55s");
		press("ロン");
		assertEquals("断ヤオ九\t\t1飜\n40符\t1飜\n1300点\n", result());
	}

	@Test
	void tsumo_as_dealer_and_with_riichi() throws Exception {
		// Without changing the seat wind the player is the dealer, so tsumo is paid as オール.
		pick("234m456p678s55s234m");
		press("ツモ");
		assertEquals("門前清模和\t\t1飜\n平和\t\t\t1飜\n断ヤオ九\t\t1飜\n一盃口\t\t1飜\n20符\t4飜\n2600点オール\n", result());
		((Checkbox)find(app, Checkbox.class, "立直").get(0)).setState(true);
		// Ticking riichi adds one han, taking 4 han to 5 and the payment to mangan.
		press("ツモ");
		assertEquals("立直\t\t\t1飜\n門前清模和\t\t1飜\n平和\t\t\t1飜\n断ヤオ九\t\t1飜\n一盃口\t\t1飜\n20符\t5飜\n満貫\n4000点オール\n", result());
	}

	@Test
	void clear_empties_the_hand_and_hides_the_result() throws Exception {
		menfon_south();
		pick("111z");
		press("ポン");
		pick("234m456p678s55s");
		press("ロン");
		assertNotNull(result());
		// クリア hides the result and empties the hand and melds, so the full closed hand that
		// follows scores on its own.
		press("クリア");
		assertNull(result());
		pick("234m456p678s55s234m");
		press("ロン");
		assertEquals(RON_3900, result());
	}

	// 手牌が揃わないロン、揃わない3枚のポン、前に牌の足りない枠やドラ枠を選んだままの副露は何もしない
	@Test
	void harmless_mistakes_change_nothing() throws Exception {
		String[] furo = {"ポン", "チー", "暗槓", "明槓"};
		menfon_south();
		pick("243m");
		// 243m is not a triplet, so ポン leaves the three tiles in the hand.
		press("ポン");
		pick("46p");
		// Slots 0 to 2, then the dora slot, are selected in turn, and every meld button is pressed
		// for each one without changing the hand.
		for (int i = 0; i <= 3; i++) {
			if (i < 3)
				hand_slot(i, 14, MouseEvent.BUTTON1);
			else
				click(360 + 15, 10 + 26, MouseEvent.BUTTON1);
			for (String b : furo)
				press(b);
		}
		// Slot 5 is the first empty slot, and the eight picked tiles make 13 in all, so ron gives
		// null until 4m completes 234m456p678s55s234m.
		hand_slot(5, 14, MouseEvent.BUTTON1);
		pick("5p678s55s23m");
		press("ロン");
		assertNull(result());
		pick("4m");
		press("ロン");
		assertEquals(RON_3900, result());
	}
}
