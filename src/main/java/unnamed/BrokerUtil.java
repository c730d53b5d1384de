/*
 * Static helpers that derive page names, view visibility and broker details from the qsId of the
 * selected trade account, or from a qsId passed in. The account-based methods fetch
 * TradeAccountManager's instance and its selected account, and fall back to a default when either
 * one is null. The lookup methods share the brokerNames map, which getBrokerLogo and getBrokerName
 * build through initBrokerMap on first use.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import java.util.HashMap;
import java.util.Map;

public class BrokerUtil {
   /**
    * Ids accepted by isHelpSupported; the same two ids key the map in initBrokerMap.
    */
   public static final String[] brokerIds = new String[]{"90004", "90001"};
   /**
    * Raw map from qsId to BrokerInfo; it stays null until initBrokerMap runs.
    */
   private static Map brokerNames;

   /**
    * Example: "help" with a selected qsId of "90004" gives "help_90004.html"; with no manager, no
    * account, or a null or empty qsId it gives "help.html".
    */
   public static String buildPageName(String baseName) {
      String qsId = "";
      StringBuffer buffer = new StringBuffer(baseName);
      TradeAccountManager manager = TradeAccountManager.getInstance();
      if(manager != null) {
         TradeAccountGroup account = manager.getSelectedAccount();
         if(account != null) {
            qsId = account.qsId;
         }
      }

      if(qsId != null && !"".equals(qsId)) {
         buffer.append("_").append(qsId).append(".html");
         baseName = buffer.toString();
      } else {
         baseName = buffer.append(".html").toString();
      }

      return baseName;
   }

   /**
    * Hides the view for any non-null qsId other than "90004" and shows it for "90004" or a null
    * qsId; with no manager or no selected account the visibility is left as it was.
    */
   public static void updateVisibility(TextView view) {
      TradeAccountManager manager = TradeAccountManager.getInstance();
      TradeAccountGroup account;
      if(manager != null) {
         account = manager.getSelectedAccount();
         if(account != null) {
            String qsId = account.qsId;
            if(qsId != null && !qsId.equals("90004")) {
               view.setVisibility(View.GONE);
            } else {
               view.setVisibility(View.VISIBLE);
            }
         }
      }

   }

   /**
    * True only when a selected account exists and its qsId equals "90004"; every missing step
    * gives false.
    */
   public static boolean isPrimaryBroker() {
      boolean result = false;
      TradeAccountManager manager = TradeAccountManager.getInstance();
      if(manager != null) {
         TradeAccountGroup account = manager.getSelectedAccount();
         if(account != null) {
            String qsId = account.qsId;
            if(qsId != null && qsId.equals("90004")) {
               result = true;
            }
         }
      }

      return result;
   }

   /**
    * Linear search of brokerIds; a null qsId never matches, because equals on a non-null id
    * returns false for null.
    */
   public static boolean isHelpSupported(String qsId) {
      boolean result = false;
      if(brokerIds != null && brokerIds.length != 0) {
         String[] ids = brokerIds;
         int length = ids.length;

         for(int i = 0; i < length; ++i) {
            String id = ids[i];
            if(id != null && id.equals(qsId)) {
               result = true;
               break;
            }
         }

         return result;
      } else {
         return result;
      }
   }

   public static int getBrokerLogo(String qsId) {
      if(brokerNames == null) {
         initBrokerMap();
      }

      // qsId must be one of the keys put in initBrokerMap; any other id makes get return null, and
      // this line then throws NullPointerException. getBrokerName has the same precondition.
      return ((BrokerInfo)brokerNames.get(qsId)).logoRes;
   }

   public static String getBrokerName(String qsId) {
      if(brokerNames == null) {
         initBrokerMap();
      }

      return ((BrokerInfo)brokerNames.get(qsId)).name;
   }

   /**
    * Builds a new map on every call, so calling it again resets the contents to these two entries.
    */
   public static void initBrokerMap() {
      brokerNames = new HashMap(2);
      brokerNames.put("90004", new BrokerInfo(R.string.broker_util, "示例券商甲"));
      brokerNames.put("90001", new BrokerInfo(R.string.broker_util_broker_map, "示例券商乙"));
   }
}
