// Stand-in for the mobile ad SDK (ads are not served here): a load error.
package g1;

public class m_2 extends b_2 {
}
