import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

// Agari を MjScore と同じ順に呼んで点数を確かめる
class AgariTest implements Yaku {

	// "234m456p678s" のような表記を牌番号にする（m 萬子, p 筒子, s 索子, z 字牌）
	static Integer[] tiles(String s) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		int start = 0;
		for (int i = 0; i < s.length(); i++) {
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
		return score(hand, "", "", "", "", "", menfon, tsumo, false, 0);
	}

	// MjScore.actionPerformed と同じ呼び方（副露は先頭の牌、チーは一番下の牌）
	static String score(String hand, String pon, String chi, String ankan, String minkan, String dora,
			int menfon, boolean tsumo, boolean lizhi, int tokusyu) {
		Integer[] hai = tiles(hand);
		Agari.analyse(hai);
		int[] x = Agari.agari();
		int yaku = 0;
		boolean kui = tiles(pon).length + tiles(chi).length + tiles(minkan).length > 0;
		if (x != null) {
			yaku = Agari.yaku(x, tiles(pon), tiles(ankan), tiles(minkan), tiles(chi), tiles(dora),
					27, 27 + menfon, hai[hai.length - 1], tsumo);
		} else if (Agari.is_kokushimuso()) {
			yaku = KOKUSHIMUSO;
		}
		if (yaku == 0 && !lizhi && tokusyu == 0)
			return null;
		return Agari.print_yaku(yaku, Agari.han, kui, lizhi, false, false, tokusyu, tsumo, menfon == 0);
	}

	@Test
	void kokushimuso() {
		assertEquals("国士無双\n役満\n32000点\n", score("19m19p19s12345677z", 1, false));
		assertNull(score("29m19p19s12345677z", 1, false));
	}
}
