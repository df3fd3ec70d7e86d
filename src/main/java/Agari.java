/*
 * Scores a winning mahjong hand held entirely in static state. analyse fills per-kind tile counts,
 * and agari encodes those counts into a key and looks up the hand's possible decompositions in a
 * precomputed table. yaku scores each decomposition together with called melds, winds and dora,
 * keeps the highest-han reading, and leaves its han and fu in static fields. print_yaku turns the
 * returned bitset, the caller's han and the stored fu into text with the payment. Calls must
 * follow the order analyse, agari, yaku, print_yaku, and is_kokushimuso also needs agari first, so
 * only one hand can be processed at a time.
 */
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Constants used below, such as TSUMO, SANGENHAI_SHIFT and DORA_SHIFT, come from the implemented
 * interfaces.
 */
public class Agari implements Hai, Yaku {

	/**
	 * Creating this instance during class initialization runs the private constructor, which fills
	 * both tables before any static method runs; the two table fields have no initializers, so the
	 * values it assigns are not overwritten afterwards.
	 */
	private static Agari instance = new Agari();

	/**
	 * Maps an encoded hand key to its decomposition codes, whose layout is described at yaku.
	 */
	private static TreeMap<Integer, int[]> tbl;
	private static TreeSet<Integer> tbl_kokushi;

	/**
	 * Count of each of the 34 kinds: 0-8, 9-17 and 18-26 are the numbered suits by rank, and 27-33
	 * are honors, of which the checks below treat 27-30 as winds and 31-33 as dragons.
	 */
	public static int[] n = new int[34];
	/**
	 * Tile index of each distinct kind present, in the order calc_key visits them; decomposition
	 * codes refer to groups by their position in this array.
	 */
	public static int[] pos = new int[5 * 2 + 4];
	/**
	 * Slot 0 holds the pair; the other slots hold each group's first tile, with triplets and kans
	 * filling upward from 1 and sequences filling downward from 4.
	 */
	public static int[] mentsu = new int[5];

	/**
	 * Last key computed by agari, which is_kokushimuso reads back.
	 */
	public static int key;
	/**
	 * Results of yaku for the best reading; fu is already rounded.
	 */
	public static int han;
	public static int fu;

	/**
	 * Resets and refills n, so every element of hai must lie in 0-33.
	 */
	public static void analyse(Integer[] hai) {
		for (int i = 0; i < n.length; i++) {
			n[i] = 0;
		}
		for (int x : hai) {
			n[x]++;
		}
	}

	// 手牌の並びを和了テーブル検索用のビット列に符号化する
	private static int calc_key() {
		// For each present kind, writes 2*(count-1) one bits and then a trailing bit; that bit
		// stays 0 when the next rank is also present, and is set to 1 with an extra 0 after it
		// when a gap or the suit's end follows. p is the trailing bit's position. Example: one
		// each of tiles 0, 1 and 2 gives bits 0,0,1, so x=4; a lone honor pair gives 1,1,1, so
		// x=7.
		int p = -1;
		int x = 0;
		int pos_p = 0;
		boolean pending = false;

		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 9; j++) {
				if (n[i * 9 + j] == 0) {
					if (pending) {
						pending = false;
						x |= 1 << p;
						p++;
					}
					continue;
				}
				// Advancing p first leaves the previous kind's trailing bit at 0, which marks the
				// two ranks as adjacent.
				p++;
				pending = true;
				pos[pos_p++] = i * 9 + j;

				switch (n[i * 9 + j]) {
				case 2:
					x |= 3 << p;
					p += 2;
					break;
				case 3:
					x |= 15 << p;
					p += 4;
					break;
				case 4:
					x |= 63 << p;
					p += 6;
					break;
				default:
					continue;
				}
			}
			// Closing the run at each suit's end keeps runs in different suits from joining.
			if (pending) {
				pending = false;
				x |= 1 << p;
				p++;
			}
		}

		for (int i = 27; i <= 33; i++) {
			if (n[i] > 0) {
				p++;
				pos[pos_p++] = i;
				switch (n[i]) {
				case 2:
					x |= 3 << p;
					p += 2;
					break;
				case 3:
					x |= 15 << p;
					p += 4;
					break;
				case 4:
					x |= 63 << p;
					p += 6;
					break;
				default:
					break;
				}
				// Honors cannot form sequences, so every honor is closed with a gap bit.
				x |= 1 << p;
				p++;
			}
		}
		return x;
	}

	/**
	 * Needs analyse first; TreeMap.get yields null when the shape is not in the table.
	 */
	public static int[] agari() {
		key = calc_key();
		return tbl.get(key);
	}

	public static boolean is_kokushimuso() {
		// The table match fixes the shape, and the sum confirms that all 14 tiles are terminals or
		// honors.
		if (!tbl_kokushi.contains(key)) {
			return false;
		}

		if (n[0] + n[8] + n[9] + n[17] +
			n[18] + n[26] + n[27] + n[28] + n[29] + n[30] +
			n[31] + n[32] + n[33] == 14) {
			return true;
		}

		return false;
	}

	/**
	 * Each code in xs holds: concealed triplets in bits 0-2, concealed sequences in bits 3-5, the
	 * pair's pos index in bits 6-9, then 4-bit pos indices from bit 10 for each triplet followed
	 * by each sequence, plus high flag bits tested below. The called-meld arrays give each meld's
	 * first tile. Returns the best yaku bitset, or a yakuman constant at once without updating han
	 * or fu.
	 */
	public static int yaku(int[] xs, Integer[] pon, Integer[] ankan, Integer[] minkan,
			Integer[] chi, Integer[] dora, int bahai, int menfon, int agarihai, boolean tsumo) {

		// Starting at -1 lets the first reading always win; with an empty xs, han ends as -1 plus
		// tsumo and dora, and fu as 0.
		int han_max = -1, ret_max = 0, fu_max = 0;

		int num_pon = pon.length;
		int num_ankan = ankan.length;
		int num_minkan = minkan.length;
		int num_chi = chi.length;
		// Concealed kans do not open the hand; kui also takes one han off yaku that are worth less
		// when open.
		int kui = (num_pon + num_minkan + num_chi > 0) ? 1 : 0;
		// Base fu: 20, plus 2 on tsumo, plus 10 on a closed ron, so a closed ron starts at 30.
		int futei = 20;

		if (tsumo) {
			futei += 2;
		} else if (kui == 0) {
			futei += 10;
		}

		for (int x : xs) {

			// These locals shadow the static han and fu; after the loop the names refer to the
			// statics again.
			int han = 0;
			int ret = 0;
			int fu = futei;

			// Reset on every reading because the ron shanpon step below increments it.
			num_pon = pon.length;
			int num_kotus = x & 7;
			int num_shuntsu = (x & 0x38) >> 3;

			// 4面子1雀頭にする
			mentsu[0] = pos[(x & 0x3c0) >> 6];
			for (int i = 0; i < num_kotus; i++) {
				// + binds tighter than <<, so this extracts the 4-bit field at bit 10+4i; the
				// sequence fields continue after the triplet fields.
				mentsu[i + 1] = pos[(x & 15 << 10 + i * 4) >> 10 + i * 4];
			}
			for (int i = 0; i < num_shuntsu; i++) {
				mentsu[4 - i] = pos[(x & 15 << 10 + (i + num_kotus) * 4) >> 10 + (i + num_kotus) * 4];
			}
			// Open triplets follow the concealed ones in the order pon, ankan, minkan, so all
			// triplets occupy slots 1..k; chi continue downward after the concealed sequences.
			for (int i = 0; i < num_pon; i++) {
				mentsu[num_kotus + 1 + i] = pon[i];
			}
			for (int i = 0; i < num_ankan; i++) {
				mentsu[num_kotus + 1 + num_pon + i] = ankan[i];
			}
			for (int i = 0; i < num_minkan; i++) {
				mentsu[num_kotus + 1 + num_pon + num_ankan + i] = minkan[i];
			}
			for (int i = 0; i < num_chi; i++) {
				mentsu[4 - num_shuntsu - i] = chi[i];
			}

			// 待ち
			int machi = 0; // 0x01 : 両面, 0x02 : 双碰, 0x04 : 嵌張, 0x08 : 辺張, 0x10 : 単騎
			int ron_pos = 0; // ロンで完成した刻子の位置
			if (mentsu[0] == agarihai) {
				machi |= 0x10;
			}
			for (int i = 1; i <= num_kotus; i++) {
				if (mentsu[i] == agarihai) {
					machi |= 0x02;
					ron_pos = i;
				}
			}
			// Bits accumulate because the winning tile may fit several groups. Only concealed
			// sequences are checked: winning on the low tile of a run starting at rank 7 (%9==6)
			// or on the high tile of one starting at rank 1 is an edge wait, and the middle tile
			// is a closed wait.
			for (int i = 0; i < num_shuntsu; i++) {
				if (mentsu[4 - i] == agarihai) {
					if (agarihai % 9 != 6) {
						machi |= 0x01;
					} else {
						machi |= 0x08;
					}
				} else if (mentsu[4 - i] + 2 == agarihai) {
					if (agarihai % 9 != 2) {
						machi |= 0x01;
					} else {
						machi |= 0x08;
					}
				} else if (mentsu[4 - i] + 1 == agarihai) {
					machi |= 0x04;
				}
			}

			// Any closed, edge or single reading adds 2 fu even when a two-sided one also exists;
			// for example 0x11 is at least 4.
			if (machi >= 4) {
				fu += 2;
			}

			// A triplet completed by a discard counts as open: it moves to the last concealed slot
			// and the boundary shifts onto it. With num_kotus 2 and ron_pos 1, slots 1 and 2 swap
			// and slot 2 becomes the first pon.
			if (!tsumo && machi == 2) {
				int tmp = mentsu[ron_pos];
				mentsu[ron_pos] = mentsu[num_kotus];
				mentsu[num_kotus] = tmp;
				num_kotus--; num_pon++;
			}

			// 雀頭と刻子のうち么九牌・字牌のものを数える
			int roto = 0, ji = 0;
			// Covers the pair and every triplet or kan; in the non-seven-pairs branch, terminal
			// sequences are added to roto later.
			for (int i = 0; i <= num_kotus + num_pon + num_ankan + num_minkan; i++) {
				if (mentsu[i] >= 27) {
					ji++;
				} else {
					if (mentsu[i] % 9 == 0 || mentsu[i] % 9 == 8) {
						roto++;
					}
				}
			}

			int sangen = 0;
			// Counts dragon triplets; sequence starts are numbered tiles, so they never match.
			for (int i = 1; i <= 4; i++) {
				sangen += (31 <= mentsu[i] && mentsu[i] <= 33) ? 1 : 0;
			}

			// 符計算
			if (mentsu[0] >= 31 || mentsu[0] == bahai || mentsu[0] == menfon) {
				fu += 2;
			}
			// Fu per triplet: concealed 4/8, pon 2/4, concealed kan 16/32, open kan 8/16, with the
			// larger value for terminals and honors.
			for (int i = 1; i <= num_kotus; i++) {
				if (mentsu[i] < 27 && mentsu[i] % 9 != 0 && mentsu[i] % 9 != 8) {
					fu += 4;
				} else {
					fu += 8;
				}
			}
			
			for (int i = 1 + num_kotus; i <= num_kotus + num_pon; i++) {
				if (mentsu[i] < 27 && mentsu[i] % 9 != 0 && mentsu[i] % 9 != 8) {
					fu += 2;
				} else {
					fu += 4;
				}
			}
			for (int i = 1 + num_kotus + num_pon; i <= num_kotus + num_pon + num_ankan; i++) {
				if (mentsu[i] < 27 && mentsu[i] % 9 != 0 && mentsu[i] % 9 != 8) {
					fu += 16;
				} else {
					fu += 32;
				}
			}
			for (int i = 1 + num_kotus + num_pon + num_ankan; i <= num_kotus + num_pon + num_ankan + num_minkan; ++i) {
				if (mentsu[i] < 27 && mentsu[i] % 9 != 0 && mentsu[i] % 9 != 8) {
					fu += 8;
				} else {
					fu += 16;
				}
			}

			if (num_kotus + num_pon + num_ankan + num_minkan >= 2) {
				if (num_kotus + num_pon + num_ankan + num_minkan == 4) {
					// Four kans, then four concealed triplets, end the whole method with a yakuman
					// constant.
					if (num_ankan + num_minkan == 4) {
						// 四槓子
						return SUKANTSU;
					}
					if (num_kotus + num_ankan == 4) {
						// 四暗刻
						return SUANKO;
					}
					// 対々和
					ret |= TOITOI;
					han += 2;

					// ji and roto cover the pair plus four triplets, so 5 means every group.
					if (ji == 5) {
						// 字一色
						return TSUISO;
					}
					if (roto == 5) {
						// 清老頭
						return CHINROTO;
					}
					if (roto + ji == 5) {
						// 混老頭補正
						ret |= HONRO;
						han += 2;
					}
				}
				if (num_kotus + num_pon + num_ankan + num_minkan >= 3) {

					// Four wind triplets give the big winds; three wind triplets plus a wind pair
					// give the small winds.
					if (ji >= 4) {
						// 大四喜, 小四喜
						int fuhai = 0;
						for (int i = 1; i <= 4; ++i) {
							fuhai += (27 <= mentsu[i] && mentsu[i] <= 30) ? 1 : 0;
						}
						if (fuhai == 4) {
							return DAISUSHI;
						}
						if (fuhai == 3 && 27 <= mentsu[0] && mentsu[0] <= 30) {
							return SYOSUSHI;
						}
					}

					// 三暗刻補正
					if (num_kotus + num_ankan == 3) {
						ret |= SANANKO;
						han += 2;
					}
					// 三槓子補正
					if (num_ankan + num_minkan == 3) {
						ret |= SANKANTSU;
						han += 2;
					}

					// 三色同刻
					int num_doko = 0;
					ArrayList<Integer> pre = new ArrayList<Integer>();
					for (int i = 1; i <= num_kotus + num_pon + num_ankan + num_minkan; ++i) {
						if (mentsu[i] < 27) {
							for (Integer c : pre) {
								if (c == mentsu[i] % 9) {
									num_doko++;
								}
							}
							pre.add(mentsu[i] % 9);
						}
					}
					if (num_doko >= 3) {
						ret |= SANSYOKUDOKO;
						han += 2;
					}
				}

				if (sangen == 3) {
					// 大三元
					return DAISANGEN;
				}
				if (sangen == 2 && 31 <= mentsu[0] && mentsu[0] <= 33) {
					// 小三元
					ret |= SYOSANGEN;
					han += 2;
				}
			}

			if (num_shuntsu + num_chi >= 2) {
				if (num_shuntsu == 4) {
					// 平和
					if (mentsu[0] < 31 && mentsu[0] != bahai && mentsu[0] != menfon && (machi & 1) != 0) {
						ret |= PINFU;
						han += 1;
						fu = tsumo ? 20 : 30;
					}
					if ((x & 0x20000000) != 0) {
						// 二盃口
						ret |= RYANPEKO;
						han += 3;
					}
				} else if (num_shuntsu + num_chi == 4) {
					// An open hand of four sequences gets at least 30 fu.
					if (fu < 30) {
						fu = 30;
					}
				}

				if (num_shuntsu + num_chi >= 3) {

					// A sequence starting at an index divisible by 3 sets bit index/3; starts 0, 3
					// and 6 set bits 0-2, so each mask means 1-2-3, 4-5-6 and 7-8-9 of one suit.
					// The flagged concealed form takes the full 2 han directly.
					if ((x & 0x10000000) == 0) {
						// 一気通貫
						int ittsu = 0;
						for (int i = 0; i < num_shuntsu + num_chi; ++i) {
							if (mentsu[4-i] % 3 == 0) {
								ittsu |= 1 << (mentsu[4-i] / 3);
							}
						}
						if ((ittsu & 7) == 7 || (ittsu & 0x38) == 0x38 || (ittsu & 0x1c0) == 0x1c0) {
							ret |= IKKITSUKAN;
							han += 2 - kui;
						}
					} else {
						// 一気通貫(門前)
						ret |= IKKITSUKAN;
						han += 2;
					}

					// 三色同順
					int num_dojun = 0;
					ArrayList<Integer> pre = new ArrayList<Integer>();
					for (int i = 0; i < num_shuntsu + num_chi; ++i) {
						if (mentsu[4 - i] <= 27) {
							for (Integer y : pre) {
								if (y % 9 == mentsu[4 - i] % 9 && y != mentsu[4 - i]) {
									num_dojun++;
								}
							}
							pre.add(mentsu[4 - i]);
						}
					}
					if (num_dojun >= 3) {
						ret |= SANSYOKUDOJUN;
						han += 2 - kui;
					}
				}

				// Like the other yakuman, this ends the method at once.
				if ((x & 0x08000000) != 0) {
					// 九連宝燈
					return CHURENPOTO;
				}

				if ((x & 0x40000000) != 0) {
					// 一盃口
					ret |= IPEKO;
					han += 1;
				}
			}

			int man = 0, pin = 0, sou = 0;
			if ((x & 0x04000000) == 0) {
				// 七対子でない

				// 純全帯
				for (int i = 0; i < num_shuntsu + num_chi; ++i) {
					if (mentsu[4-i] % 9 == 0 || mentsu[4-i] % 9 == 6) {
						roto++;
					}
				}

				// Counts are per group, with runs counted by their first tile; only the zero test
				// below uses them.
				for (int i = 0; i <= 4; i++) {
					man += (0 <= mentsu[i] && mentsu[i] <= 8) ? 1 : 0;
					pin += (9 <= mentsu[i] && mentsu[i] <= 17) ? 1 : 0;
					sou += (18 <= mentsu[i] && mentsu[i] <= 26) ? 1 : 0;
				}

				if (roto == 5) {
					// 純全帯
					ret |= JUNCHANTA;
					han += 3 - kui;
				} else if (roto + ji == 5 && num_shuntsu + num_chi > 0) {
					// 混全帯
					ret |= HONCHANTA;
					han += 2 - kui;
				} else {
					// 緑一色の可能性
					boolean g = true;
					for (int i = 0; i <= num_kotus + num_pon + num_ankan + num_minkan; ++i) {
						if (mentsu[i] != 32 && mentsu[i] != 19 && mentsu[i] != 20 &&
								mentsu[i] != 21 && mentsu[i] != 23 && mentsu[i] != 25 ) {
							g = false;
							break;
						}
					}
					if (g) {
						for (int i = 0; i < num_shuntsu + num_chi; ++i) {
							if (mentsu[4-i] != 19) {
								g = false;
								break;
							}
						}
						if (g) {
							// 緑一色
							return RYUISO;
						}
					}
				}

				// Each dragon triplet adds 1 han, and the count is stored as a field of the
				// bitset.
				ret |= sangen << SANGENHAI_SHIFT;
				han += sangen;

				// When the round and seat winds are the same, one triplet adds 2 han through the
				// two loops.
				for (int i = 1; i <= 4; ++i) {
					if (mentsu[i] == bahai) {
						ret |= BAKAZEHAI;
						han += 1;
					}
				}
				for (int i = 1; i <= 4; ++i) {
					if (mentsu[i] == menfon) {
						ret |= MENFONHAI;
						han += 1;
					}
				}

			} else {

				// For seven pairs the counts come from n, so they are tile totals and a full hand
				// is 14.
				ret |= CHITOITSU;
				han += 2;

				for (int i = 0; i < 9; ++i) {
					man += n[i];
					pin += n[i+9];
					sou += n[i+18];
				}
				roto = n[0] + n[8] + n[9] + n[17] + n[18] + n[26];
				ji = n[27] + n[28] + n[29] + n[30] + n[31] + n[32] + n[33];

				if (ji == 14) {
					return TSUISO; // 字一色
				}

				if (roto + ji == 14) {
					// 混老頭
					ret |= HONRO;
					han += 2;
				}
			}

			// No terminal or honor in any group, including terminal runs.
			if (roto + ji == 0) {
				// 断ヤオ九
				ret |= TANYAO;
				han += 1;
			}

			// Exactly two numbered suits must be absent; in both branches a count is zero only for
			// an absent suit.
			if ((man == 0?1:0) + (pin == 0?1:0) + (sou == 0?1:0) == 2) { // 清一色の存在
				if (ji == 0) {
					// 清一色
					ret |= CHINITSU;
					han += 6 - kui;
				} else {
					// 混一色
					ret|= HONITSU;
					han += 3 - kui;
				}
			}

			// Strictly greater keeps the earliest reading on a tie, including its fu.
			if (han > han_max) {
				han_max = han; ret_max = ret;
				fu_max = fu;
			}
		}

		// Static fields from here on. fu rounds up to a multiple of 10, so 32 becomes 40; seven
		// pairs is fixed at 25.
		han = han_max;
		if ((ret_max & CHITOITSU) == 0) {
			fu = (fu_max + 9) / 10 * 10;
		} else {
			fu = 25; // 七対子補正
		}

		if (tsumo && kui == 0) {
			ret_max |= TSUMO;
			han++;
		}

		int num_dora = 0;

		// Each entry d counts concealed copies, plus 3 per pon, 4 per kan and 1 per chi covering
		// d; a tile listed twice counts twice.
		for (int d : dora) {
			num_dora += n[d];
			for (int x : pon) {
				num_dora += (x == d) ? 3 : 0;
			}
			for (int x : ankan) {
				num_dora += (x == d) ? 4 : 0;
			}
			for (int x : minkan) {
				num_dora += (x == d) ? 4 : 0;
			}

			for (int x : chi) {
				num_dora += (x <= d && d <= x+2) ? 1 : 0;
			}
		}

		// The caller reads the total from Agari.han and Agari.fu.
		ret_max |= num_dora << DORA_SHIFT;
		han += num_dora;
		return ret_max;
	}

	private Agari() {
		tbl = new TreeMap<Integer, int[]>();
		AgariTbl.init(tbl);

		tbl_kokushi = new TreeSet<Integer>();
		AgariTbl.init_kokushi(tbl_kokushi);
	}

	// 役表示するメソッド
	public static String print_yaku(int x, int han, boolean b_kui, boolean lizhi, boolean ippatsu, boolean doublelizhi,
			int tokusyu, boolean tsumo, boolean oya) {

		// fu comes from the static field, so yaku must run first; the han parameter is the
		// caller's total, which the riichi and special-win bonuses below raise.
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);

		int kui = b_kui ? 1 : 0;

		// 役満かどうか
		switch (x) {
		// Yakuman arrive as exact constants, so only equality matches.
		case SUKANTSU:
			pw.println("四槓子");
			break;
		case SUANKO:
			pw.println("四暗刻");
			break;
		case CHINROTO:
			pw.println("清老頭");
			break;
		case DAISANGEN:
			pw.println("大三元");
			break;
		case DAISUSHI:
			pw.println("大四喜");
			break;
		case SYOSUSHI:
			pw.println("小四喜");
			break;
		case TSUISO:
			pw.println("字一色");
			break;
		case RYUISO:
			pw.println("緑一色");
			break;
		case CHURENPOTO:
			pw.println("九蓮宝燈");
			break;
		case KOKUSHIMUSO:
			pw.println("国士無双");
			break;
		default:
			break;
		}

		// 立直
		if (lizhi && !b_kui) {
			// Counts only for a closed hand; double riichi adds one more han.
			han++;
			if (doublelizhi) {
				pw.println("Ｗ立直\t\t2飜");
				han++;
			} else {
				pw.println("立直\t\t\t1飜");
			}
			if (ippatsu) {
				pw.println("一発\t\t\t1飜");
				han++;
			}
		}

		// Codes 1 and 3 apply only on tsumo, and 2 and 4 only on ron; any other pairing adds
		// nothing.
		if (tokusyu > 0) {
			if (tsumo) {
				// 嶺上、海底
				switch (tokusyu) {
				case 1:
					pw.println("嶺上開花\t\t1飜");
					han++;
					break;
				case 3:
					pw.println("海底摸月\t\t1飜");
					han++;
					break;
				default:
					break;
				}
			} else {
				// 槍槓、河底
				switch (tokusyu) {
				case 2:
					pw.println("槍槓\t\t\t1飜");
					han++;
					break;
				case 4:
					pw.println("河底撈魚\t\t1飜");
					han++;
					break;
				default:
					break;
				}
			}
		}

		// 門前清模和
		if ((x & TSUMO) != 0)
			pw.println("門前清模和\t\t1飜");

		// 平和
		if ((x & PINFU) != 0)
			pw.println("平和\t\t\t1飜");

		// 断ヤオ九
		if ((x & TANYAO) != 0)
			pw.println("断ヤオ九\t\t1飜");

		// 一盃口
		if ((x & IPEKO) != 0)
			pw.println("一盃口\t\t1飜");

		// 混老頭
		if ((x & HONRO) != 0)
			pw.println("混老頭\t\t2飜");

		// 混全帯
		if ((x & HONCHANTA) != 0)
			pw.println("混全帯ヤオ九\t" + (2 - kui) + "飜");

		// 三暗刻
		if ((x & SANANKO) != 0) {
			pw.println("三暗刻\t\t2飜");
		}

		// 三槓子
		if ((x & SANKANTSU) != 0) {
			pw.println("三槓子\t\t2飜");
		}

		// 三色同刻
		if ((x & SANSYOKUDOKO) != 0) {
			pw.println("三色同刻\t\t2飜");
		}

		// 三色同順
		if ((x & SANSYOKUDOJUN) != 0)
			pw.println("三色同順\t\t" + (2 - kui) + "飜");

		// 一気通貫
		if ((x & IKKITSUKAN) != 0) {
			pw.println("一気通貫\t\t" + (2 - kui) + "飜");
		}

		// 対々和
		if ((x & TOITOI) != 0) {
			pw.println("対々和\t\t2飜");
		}

		// 七対子
		if ((x & CHITOITSU) != 0)
			pw.println("七対子\t\t2飜");

		// 混一色
		if ((x & HONITSU) != 0)
			pw.println("混一色\t\t" + (3 - kui) + "飜");

		// 純全帯
		if ((x & JUNCHANTA) != 0)
			pw.println("純全帯ヤオ九\t" + (3 - kui) + "飜");

		// 二盃口
		if ((x & RYANPEKO) != 0)
			pw.println("二盃口\t\t3飜");

		// 小三元
		if ((x & SYOSANGEN) != 0) {
			pw.println("小三元\t\t2飜");
		}

		// 清一色
		if ((x & CHINITSU) != 0) {
			pw.println("清一色\t\t" + (6 - kui) + "飜");
		}

		if ((x & SANGENHAI_MASK) != 0) { // 三元牌の刻子
			pw.println("三元牌の刻子\t" + ((x & SANGENHAI_MASK) >> SANGENHAI_SHIFT) + "飜");
		}

		if ((x & BAKAZEHAI) != 0) { // 場風
			pw.println("場風牌の刻子\t1飜");
		}
		if ((x & MENFONHAI) != 0) { // 自風
			pw.println("門風牌の刻子\t1飜");
		}

		if ((x & DORA_MASK) != 0) { // ドラ
			pw.println("ドラ\t\t\t" + ((x & DORA_MASK) >> DORA_SHIFT) + "飜");
		}

		// 符、点数計算
		int ten;
		// A nonzero low nibble marks yakuman. Base = fu·2^(han+2), so 30 fu 3 han gives 960; a
		// base of at least 2000 becomes 2000 up to 5 han, 3000 up to 7, 4000 up to 10, else 6000.
		if ((x & 0x0f) == 0) {
			pw.print(fu);
			pw.print("符"); // 符
			pw.print("\t"); // タブ
			pw.print(han);
			pw.println("飜"); // 翻

			ten = fu;
			ten <<= han+2;
			if (ten >= 2000) {
				if (han <= 5) {
					pw.println("満貫");
					ten = 2000;
				} else if (han <= 7) {
					pw.println("ハネ満");
					ten = 3000;
				} else if (han <= 10) {
					pw.println("倍満");
					ten = 4000;
				} else {
					pw.println("三倍満");
					ten = 6000;
				}
			}
		} else {
			pw.println("役満");
			ten = 8000;
		}

		// On a dealer tsumo each player pays base×2; on a non-dealer tsumo the others pay base and
		// the dealer pays base×2; a ron pays base×6 from the dealer or base×4 otherwise. A base of
		// 960 on a non-dealer ron gives 3840, which rounds to 3900.
		if (tsumo) {
			if (oya) {
				pw.print(kiriage100(ten*2));
				pw.println("点オール");
			} else {
				pw.print("子");
				pw.print("\t"); // タブ
				pw.print(kiriage100(ten));
				pw.print("点");

				pw.print("\t"); // タブ
				pw.print("親");

				pw.print("\t"); // タブ
				pw.print(kiriage100(ten*2));
				pw.println("点");
			}
		} else {
			if (oya) {
				pw.print(kiriage100(ten * 6));
				pw.println("点");
			} else {
				pw.print(kiriage100(ten * 4));
				pw.println("点");
			}
		}

		return sw.toString();
	}

	/**
	 * Rounds up to the next hundred when at least 10 over: 3840 gives 3930/100·100 = 3900, and
	 * 3800 stays 3800.
	 */
	private static int kiriage100(int x) {
		return (x + 90) / 100 * 100;
	}

}
