/*
 * Holds one broker's resource id and display name for BrokerUtil's lookup map.
 */
package unnamed;

class BrokerInfo {
   public int logoRes;
   public String name;

   public BrokerInfo(int logoRes, String name) {
      this.logoRes = logoRes;
      this.name = name;
   }
}
