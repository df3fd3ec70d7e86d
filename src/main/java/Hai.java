/** 麻雀の牌
*/
public interface Hai {
}
