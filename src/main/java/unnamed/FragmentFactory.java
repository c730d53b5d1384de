/*
 * Maps page tags to new fragment instances and lists the ordered step tags for a channel. Channel
 * "90002" picks the CT or plain variants of several pages and a longer step list with photo upload
 * and declaration. Any other channel, null included, picks the GK variants and a step list that
 * ends with confirm. createFragment builds a fresh instance on every call.
 */
package unnamed;

import com.evtanix.plat.android.ganggukaihu.fragment.AgreeAndOutgivingFragment;
import com.evtanix.plat.android.ganggukaihu.fragment.AgreeFragment;
import com.evtanix.plat.android.ganggukaihu.fragment.BasicInfoFragmentCT;
import com.evtanix.plat.android.ganggukaihu.fragment.BasicInfoFragmentGK;
import com.evtanix.plat.android.ganggukaihu.fragment.ConfirmFragment;
import com.evtanix.plat.android.ganggukaihu.fragment.DeclareFragment;
import com.evtanix.plat.android.ganggukaihu.fragment.ExperienceFragment;
import com.evtanix.plat.android.ganggukaihu.fragment.ExperienceFragmentGK;
import com.evtanix.plat.android.ganggukaihu.fragment.FirstPageFragment;
import com.evtanix.plat.android.ganggukaihu.fragment.GangguKaihuBaseFragment;
import com.evtanix.plat.android.ganggukaihu.fragment.MoneyInfoFragment;
import com.evtanix.plat.android.ganggukaihu.fragment.MoneyInfoFragmentGK;
import com.evtanix.plat.android.ganggukaihu.fragment.OutgivingFragment;
import com.evtanix.plat.android.ganggukaihu.fragment.QueryFragment;
import com.evtanix.plat.android.ganggukaihu.fragment.ResultFragmentCT;
import com.evtanix.plat.android.ganggukaihu.fragment.ResultFragmentGK;
import com.evtanix.plat.android.ganggukaihu.fragment.UploadPhotoFragment;

import java.util.ArrayList;

/**
 * Fragment工厂，用于创建指定的Fragment页面
 *
 */
public class FragmentFactory {
    /**
     * 根据页面标记创建对应的Fragment
     */
    public static GangguKaihuBaseFragment createFragment(String tag, String channel) {
        // Comparisons put the constant first, so a null tag or channel takes the else branches
        // instead of throwing; a null tag ends at FirstPageFragment.
        if ("basicInfo".equals(tag)) {
            if ("90002".equals(channel)) {
                return new BasicInfoFragmentCT();
            } else {
                return new BasicInfoFragmentGK();
            }
        } else if ("uploadPhoto".equals(tag)) {
            // uploadPhoto, declareInfo, agreeOutgiving, agree, outgiving, confirm and query each
            // map to a single class, whatever the channel.
            return new UploadPhotoFragment();
        } else if ("moneyInfo".equals(tag)) {
            if ("90002".equals(channel)) {
                return new MoneyInfoFragment();
            } else {
                return new MoneyInfoFragmentGK();
            }
        } else if ("experienceInfo".equals(tag)) {
            if ("90002".equals(channel)) {
                return new ExperienceFragment();
            } else {
                return new ExperienceFragmentGK();
            }
        } else if ("declareInfo".equals(tag)) {
            return new DeclareFragment();
        } else if ("resultInfo".equals(tag)) {
            if ("90002".equals(channel)) {
                return new ResultFragmentCT();
            } else {
                return new ResultFragmentGK();
            }
        } else if ("agreeOutgiving".equals(tag)) {
            return new AgreeAndOutgivingFragment();
        } else if ("agree".equals(tag)) {
            return new AgreeFragment();
        } else if ("outgiving".equals(tag)) {
            return new OutgivingFragment();
        } else if ("confirm".equals(tag)) {
            return new ConfirmFragment();
        } else if ("query".equals(tag)) {
            return new QueryFragment();
        } else {
            // Any tag not matched above, firstPage included, lands here.
            return new FirstPageFragment();
        }
    }

    /**
     * 根据开通通道查询所有步骤名称
     */
    public static ArrayList getStepNames(String channel) {
        // Example: channel "90002" yields firstPage, basicInfo, uploadPhoto, moneyInfo,
        // experienceInfo, declareInfo, which is six steps. Any other channel yields firstPage,
        // basicInfo, moneyInfo, experienceInfo, confirm, which is five. resultInfo, query, agree
        // and similar tags can be created but never appear in this list.
        ArrayList steps = new ArrayList();
        steps.add("firstPage");
        steps.add("basicInfo");
        if ("90002".equals(channel)) {
            steps.add("uploadPhoto");
        }
        steps.add("moneyInfo");
        steps.add("experienceInfo");
        if ("90002".equals(channel)) {
            steps.add("declareInfo");
        } else {
            steps.add("confirm");
        }
        return steps;
    }
}
