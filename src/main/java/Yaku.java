/** 麻雀の役
*/
public interface Yaku {

	/**
	* 役
	*/
	public static final int SUKANTSU       = 1;		/** 役満：四槓子 */
	/**
	 * Values 1 to 10 are plain numbers, not bits, so a result holds at most one of them in the low
	 * four bits (10 < 16), which do not overlap TSUMO at bit 4; MjScore assigns KOKUSHIMUSO to the
	 * result directly.
	 */
	public static final int SUANKO          = 2;		/** 役満：四暗刻 */
	public static final int CHINROTO        = 3;		/** 役満：清老頭 */
	public static final int DAISANGEN       = 4;		/** 役満：大三元 */
	public static final int DAISUSHI        = 5;		/** 役満：大四喜 */
	public static final int SYOSUSHI        = 6;		/** 役満：小四喜 */
	public static final int TSUISO          = 7;		/** 役満：字一色 */
	public static final int RYUISO          = 8;		/** 役満：緑一色 */
	public static final int CHURENPOTO      = 9;		/** 役満：九蓮宝燈 */
	public static final int KOKUSHIMUSO     = 10;		/** 役満：国士無双 */
	/**
	 * From here up to bit 25, each constant is a single bit, and the bits are combined by OR in
	 * one int.
	 */
	public static final int TSUMO           = 1<<4;        /** ツモ */
	public static final int PINFU           = 1<<5;        /** 平和 */
	public static final int HONRO           = 1<<6;        /** 役：混老頭 */
	public static final int CHINITSU        = 1<<7;        /** 役：清一色 */
	public static final int HONITSU         = 1<<8;        /** 役：混一色 */
	public static final int JUNCHANTA       = 1<<9;        /** 役：純全帯么 */
	public static final int HONCHANTA       = 1<<10;       /** 役：混全帯么 */
	public static final int SANANKO         = 1<<11;       /** 役：三暗刻 */
	public static final int SANKANTSU       = 1<<12;       /** 役：三槓子 */
	public static final int SANSYOKUDOKO    = 1<<13;       /** 役：三色同刻 */
	public static final int SANSYOKUDOJUN   = 1<<14;       /** 役：三色同順 */
	public static final int IKKITSUKAN      = 1<<15;       /** 役：一気通貫 */
	public static final int TOITOI          = 1<<16;       /** 役：対々和 */
	public static final int RYANPEKO        = 1<<17;       /** 役：二盃口 */
	public static final int IPEKO           = 1<<18;       /** 役：一盃口 */
	public static final int CHITOITSU       = 1<<19;       /** 役：七対子 */
	public static final int TANYAO          = 1<<20;       /** 役：断么九 */
	public static final int SYOSANGEN       = 1<<21;       /** 役：小三元 */
	public static final int SANGENHAI_SHIFT = 22;          /** 三元牌：ビットシフト */
	/**
	 * A two-bit field in bits 22 and 23; its value 0 to 3 is read as (yaku & SANGENHAI_MASK) >>
	 * SANGENHAI_SHIFT, so a value of 2 is stored as 2 << 22 = 8388608.
	 */
	public static final int SANGENHAI_MASK  = 3<<SANGENHAI_SHIFT;   /** 三元牌：ビットマスク */
	public static final int BAKAZEHAI       = 1<<24;	   /** 役：場風牌 */
	public static final int MENFONHAI       = 1<<25;	   /** 役：自風牌 */

	/**
	* ドラ
	*/
	public static final int DORA_SHIFT      = 26;          /** ドラ枚数：ビットシフト */
	/**
	 * A five-bit field in bits 26 to 30 holding 0 to 31, which stays below the sign bit; for
	 * example 3 is stored as 3 << 26 = 201326592.
	 */
	public static final int DORA_MASK       = 31<<DORA_SHIFT;       /** ドラ枚数：ビットマスク*/

}
