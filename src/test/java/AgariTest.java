/*
 * Converts compact tile notation into tile numbers and scores them through Agari, comparing the
 * text from Agari.print_yaku with expected strings. The score helper calls analyse first, then
 * agari, and tries is_kokushimuso only when agari finds nothing. It reads the static Agari.han
 * after yaku has run. One test uses reflection to compare the decomposition table AgariTbl builds
 * with the one it stores.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

// Agari を MjScore と同じ順に呼んで点数を確かめる
class AgariTest implements Yaku {

	// "234m456p678s" のような表記を牌番号にする（m 萬子, p 筒子, s 索子, z 字牌）
	static Integer[] tiles(String s) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		int start = 0;
		for (int i = 0; i < s.length(); i++) {
			// Digits are buffered until a suit letter arrives, and the letter's index (m 0, p 1, s
			// 2, z 3) times nine plus the digit minus one gives each number, so "5z" is 31 and
			// "234m" is 1, 2, 3; digits after the last letter are dropped and an empty string
			// gives an empty array.
			int suit = "mpsz".indexOf(s.charAt(i));
			if (suit < 0)
				continue;
			for (int j = start; j < i; j++)
				list.add(suit * 9 + s.charAt(j) - '1');
			start = i + 1;
		}
		return list.toArray(new Integer[0]);
	}

	// 門前の手、場風 東
	static String score(String hand, int menfon, boolean tsumo) {
		// Empty strings give empty meld and dora arrays, and riichi is off with tokusyu 0, so only
		// the hand, seat wind and tsumo flag matter.
		return score(hand, "", "", "", "", "", menfon, tsumo, false, 0);
	}

	// MjScore.actionPerformed と同じ呼び方（副露は先頭の牌、チーは一番下の牌）
	static String score(String hand, String pon, String chi, String ankan, String minkan, String dora,
			int menfon, boolean tsumo, boolean lizhi, int tokusyu) {
		// The last tile of hand is passed as the winning tile, so hand must be non-empty and must
		// end with the tile won on.
		Integer[] hai = tiles(hand);
		Agari.analyse(hai);
		int[] x = Agari.agari();
		int yaku = 0;
		// Any pon, chi or open kan makes the hand open, but a closed kan does not.
		boolean kui = tiles(pon).length + tiles(chi).length + tiles(minkan).length > 0;
		if (x != null) {
			yaku = Agari.yaku(x, tiles(pon), tiles(ankan), tiles(minkan), tiles(chi), tiles(dora),
					27, 27 + menfon, hai[hai.length - 1], tsumo);
		} else if (Agari.is_kokushimuso()) {
			yaku = KOKUSHIMUSO;
		}
		// With no yaku the result is null unless riichi or a special win is set, so a non-winning
		// hand reads as null.
		if (yaku == 0 && !lizhi && tokusyu == 0)
			return null;
		// The last argument is true only when menfon is 0.
		return Agari.print_yaku(yaku, Agari.han, kui, lizhi, false, false, tokusyu, tsumo, menfon == 0);
	}

	@Test
	void kokushimuso() {
		assertEquals("国士無双\n役満\n32000点\n", score("19m19p19s12345677z", 1, false));
		// Replacing 1m with 2m breaks thirteen orphans, and no standard shape exists, so nothing
		// scores.
		assertNull(score("29m19p19s12345677z", 1, false));
	}

	// 作った表は書かれた表と合う（111222333444 の4つの Key だけ、書かれた方が分け方1つ少ない）
	@Test
	void table_agrees_with_stored_entries() throws Exception {
		TreeMap<Integer, int[]> stored = new TreeMap<Integer, int[]>();
		TreeMap<Integer, int[]> made = new TreeMap<Integer, int[]>();
		for (String name : new String[] {"init2", "init3", "init4", "init_missing"}) {
			// The table builders are private and static, so setAccessible is needed and invoke
			// gets a null receiver; init_missing fills made, the others fill stored.
			Method m = AgariTbl.class.getDeclaredMethod(name, TreeMap.class);
			m.setAccessible(true);
			m.invoke(null, name.equals("init_missing") ? made : stored);
		}
		assertEquals(9362, made.size());
		List<Integer> fewer = Arrays.asList(7847407, 8253307, 15711727, 16506615);
		for (int key : stored.keySet()) {
			// The stored array is cloned before sorting so the table's own array is not reordered;
			// binarySearch relies on m already being sorted.
			int[] s = stored.get(key).clone(), m = made.get(key);
			Arrays.sort(s);
			for (int x : s)
				assertTrue(Arrays.binarySearch(m, x) >= 0, "key " + key);
			// Every stored decomposition must appear in the built list, and the lengths match
			// except for the four listed keys, where the built list has one more.
			assertEquals(m.length - (fewer.contains(key) ? 1 : 0), s.length, "key " + key);
		}
		TreeMap<Integer, int[]> tbl = new TreeMap<Integer, int[]>();
		AgariTbl.init(tbl);
		assertEquals(9362, tbl.size());
		assertEquals(3, tbl.get(7847407).length);
	}

	// 14, 11, 8, 5, 2枚の手（副露 0〜4）
	@Test
	void every_hand_size_scores() {
		// A closed 14-tile ron comes first, and each later case moves three tiles into a meld,
		// down to a lone pair beside four kans.
		assertEquals("平和\t\t\t1飜\n断ヤオ九\t\t1飜\n一盃口\t\t1飜\n30符\t3飜\n3900点\n",
				score("234m456p678s55s234m", 1, false));
		assertEquals("三元牌の刻子\t1飜\n30符\t1飜\n1000点\n",
				score("234m456p678s55s", "5z", "", "", "", "", 1, false, false, 0));
		assertEquals("三元牌の刻子\t1飜\n30符\t1飜\n1000点\n",
				score("234m678s55p", "7z", "1p", "", "", "", 1, false, false, 0));
		assertEquals("三元牌の刻子\t1飜\n40符\t1飜\n1300点\n",
				score("345s77p", "7z", "1p", "", "2m", "", 1, false, false, 0));
		// Kan strings give only the first tile of each kan, so "1m9p" is two closed kans and
		// "1z5s" is two open ones.
		assertEquals("四槓子\n役満\n32000点\n", score("55p", "", "", "1m9p", "1z5s", "", 1, false, false, 0));
		assertEquals("四暗刻\n役満\n子\t8000点\t親\t16000点\n", score("22m555p777s111z333z", 1, true));
	}

	// 表のビットで決まる役：七対子、二盃口、一気通貫、九蓮宝燈
	@Test
	void yaku_from_table_flags() {
		assertEquals("七対子\t\t2飜\n25符\t2飜\n1600点\n", score("11m33m22p88p44s66s99s", 1, false));
		assertEquals("二盃口\t\t3飜\n40符\t3飜\n5200点\n", score("112233m445566p77s", 1, false));
		assertEquals("門前清模和\t\t1飜\n一気通貫\t\t2飜\n三元牌の刻子\t1飜\n30符\t4飜\n子\t2000点\t親\t3900点\n",
				score("123456789m11p555z", 1, true));
		// With a chi the straight falls from two han to one, compared with the closed tsumo case
		// above.
		assertEquals("一気通貫\t\t1飜\n30符\t1飜\n1000点\n", score("456789m234p55s", "", "1m", "", "", "", 1, false, false, 0));
	}

	// 役満（表から分けた面子で決まるもの）
	@Test
	void yakuman_from_the_sets() {
		// Each row is name, hand and pon string, with a pon added where the hand alone has only 11
		// tiles.
		String[][] cases = {
			{"大三元", "555z666z777z234m11p", ""}, {"清老頭", "111m999m111p99s", "1s"},
			{"大四喜", "111z222z333z55m", "4z"}, {"小四喜", "111z222z333z44z234m", ""},
			{"緑一色", "234s234s666s66z", "8s"}, {"字一色", "222z333z555z77z", "1z"},
		};
		for (String[] c : cases)
			assertEquals(c[0] + "\n役満\n32000点\n", score(c[1], c[2], "", "", "", "", 1, false, false, 0));
	}

	// 九蓮宝燈はどの色でも
	@Test
	void churenpoto_in_any_suit() {
		assertEquals("九蓮宝燈\n役満\n子\t8000点\t親\t16000点\n", score("11123455678999m", 1, true));
		assertEquals("九蓮宝燈\n役満\n子\t8000点\t親\t16000点\n", score("11123455678999p", 1, true));
	}

	// 待ちの符：嵌張と辺張は2符、両面は平和
	@Test
	void wait_fu() {
		// 13m waiting on 2m is a closed wait and 12m waiting on 3m an edge wait, each pushing the
		// fu to 40, while 23m waiting on 4m is two-sided and gives pinfu at 30 fu.
		assertEquals("立直\t\t\t1飜\n40符\t1飜\n1300点\n", score("123p456p789s55s13m2m", "", "", "", "", "", 1, false, true, 0));
		assertEquals("立直\t\t\t1飜\n40符\t1飜\n1300点\n", score("123p456p789s55s12m3m", "", "", "", "", "", 1, false, true, 0));
		assertEquals("立直\t\t\t1飜\n平和\t\t\t1飜\n30符\t2飜\n2000点\n",
				score("123p456p789s55s23m4m", "", "", "", "", "", 1, false, true, 0));
	}

	// 七対子の字一色と混老頭
	@Test
	void chitoitsu_of_honours() {
		assertEquals("字一色\n役満\n32000点\n", score("11223344556677z", 1, false));
		assertEquals("混老頭\t\t2飜\n七対子\t\t2飜\n25符\t4飜\n6400点\n", score("11m99m11p99p11z22z77z", 1, false));
	}

	// 海底摸月はツモ、河底撈魚はロンだけ
	@Test
	void last_tile_wins() {
		// tokusyu 3 adds 海底摸月 only with tsumo, and tokusyu 4 adds 河底撈魚 only with ron; the other
		// two pairings score without either.
		String hand = "123m456p789s55s12m3m";
		assertEquals("海底摸月\t\t1飜\n門前清模和\t\t1飜\n一盃口\t\t1飜\n30符\t3飜\n子\t1000点\t親\t2000点\n",
				score(hand, "", "", "", "", "", 1, true, false, 3));
		assertEquals("一盃口\t\t1飜\n40符\t1飜\n1300点\n", score(hand, "", "", "", "", "", 1, false, false, 3));
		assertEquals("河底撈魚\t\t1飜\n一盃口\t\t1飜\n40符\t2飜\n2600点\n", score(hand, "", "", "", "", "", 1, false, false, 4));
		assertEquals("門前清模和\t\t1飜\n一盃口\t\t1飜\n30符\t2飜\n子\t500点\t親\t1000点\n",
				score(hand, "", "", "", "", "", 1, true, false, 4));
	}
}
