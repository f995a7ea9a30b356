/*
 * Shows one of three fixed Chinese explanation pages (one-key sleep, smart relax, blood pressure)
 * as a titled, vertically scrolling list. The launching Intent's integer "type" extra picks the
 * page. initView builds an empty ExplainAdapter first, then fills a local list of heading/body
 * ExplainBean entries for the chosen page and hands it to the adapter in a single addAll call. The
 * back button only finishes the activity.
 */
package com.zalvinix.slble.activity.one.report;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.MyBaseActivity;
import com.zalvinix.slble.activity.one.adapter.ExplainAdapter;
import com.zalvinix.slble.out.bean.ExplainBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen whose content is fixed entirely when initView runs. Nothing changes afterwards except
 * closing the screen.
 */
public class FunctionExplainActivity extends MyBaseActivity {

    /**
     * Page title. Only the three known type cases overwrite it; any other type leaves the layout's
     * own text.
     */
    @BindView(R.id.explain_title)
    TextView mTitleV;

    /**
     * List that shows the explanation entries in order, one heading and body per ExplainBean.
     */
    @BindView(R.id.explain_recy)
    RecyclerView explainRecy;

    /**
     * Placeholder view that ImmersionBar sizes to the system status bar height.
     */
    @BindView(R.id.fakeStatusBar)
    View fakeStatusBar;

    /**
     * Values a caller puts in the "type" extra. EXPLAIN_ONE_KEY is also the fallback when the
     * extra is absent.
     */
    public static final int EXPLAIN_ONE_KEY = 1;
    public static final int EXPLAIN_SMART_RELAX = 2;
    public static final int EXPLAIN_BLOOD = 3;


    /**
     * Inflated layout; it must contain every id bound below and the explain_back view used by
     * onClick.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_function_explain;
    }

    /**
     * Uses the injected views directly, so the ButterKnife binding has to be complete before this
     * runs.
     */
    @Override
    public void initView() {

        // Pads the content below the status bar so the title is not drawn under it.
        ImmersionBar.setStatusBarView(this, fakeStatusBar);
        explainRecy.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached while still empty; entries arrive only after the switch has
        // picked the page.
        ExplainAdapter adapter = new ExplainAdapter(this);
        explainRecy.setAdapter(adapter);

        Intent intent = getIntent();
        // Without an Intent the list stays empty and the title keeps its layout value.
        if (intent != null) {
            List<ExplainBean> strings = new ArrayList<>();
            // A missing extra yields EXPLAIN_ONE_KEY, so a bare launch shows the one-key sleep
            // page.
            int type = intent.getIntExtra("type", EXPLAIN_ONE_KEY);
            // There is no default branch. A type such as 4 matches no case, leaves strings empty,
            // and the guard below skips addAll.
            switch (type) {
                case EXPLAIN_ONE_KEY:
                    mTitleV.setText("一键入眠说明");
                    // The bracketed numbers in this body, such as [5], refer to the numbered
                    // entries in the final "参考资料" item of the same list.
                    strings.add(new ExplainBean("了解一键入眠 ",
                            "　　一键入眠通过智能床独有的适度拉伸运动和振动按摩功能，帮助人体释放压力，深度放松，实现科学助眠。" +
                                    "\n　在体验一键入眠的过程中，您会体验到：" +
                                    "\n1.零重力模式营造出的外太空失重感，结合振动按摩，达到深度按摩的效果，深度释放身体压力，消除疲劳[5]；" +
                                    "\n2.规律性抬升头部与脚部的摇摆哄睡体验，促进睡眠，提高睡眠质量[1][2]；" +
                                    "\n3.头部抬起体验，增加血氧饱和度，促进呼吸，提高睡眠效率[3]；" +
                                    "\n4.零重力拉伸体验，床体规律性运动拉伸全身，起到舒展和放松全身的作用，更好入睡[4]。"));
                    strings.add(new ExplainBean("一键入眠流程", "　　保持仰卧姿势（正躺在智能床上）后开启一键入眠，您将会十五" +
                            "分半钟的三段式助眠体验，舒缓焦虑，消除疲劳。" +
                            "\n　　一阶段舒展全身，消除疲劳。智能床开启零重力模式与头部深度按摩，体验太空失重感，消除疲劳。消除疲劳体验后摇摆哄睡，" +
                            "舒展全身。" +
                            "\n　　二阶段放松全身，缓解焦虑。智能床开启头部与脚部振动按摩，全身减压。全身减压后抬起床头，促进呼吸。" +
                            "\n　　三阶段体位助眠，轻松入眠。智能床开启零重力拉伸，放松全身。放松全身后智能床缓缓放平，轻松入眠。"));
                    // The reference list is the last of the three entries, so it appears at the
                    // bottom of the scroll.
                    strings.add(new ExplainBean("参考资料", "[1] Schreiner T, Staresina BP. Sleep: Rock and Swing versus Toss and Turn[J]. Curr Biol. 2019 Feb 4;29(3):R86-R88.\n" +
                            "[2] Baek S, Yu H, Roh J, Lee J, Sohn I, Kim S, Park C. Effect of a Recliner Chair with Rocking Motions on Sleep Efficiency[J]. Sensors (Basel). 2021 Dec 8;21(24):8214. \n" +
                            "[3] Souza FJFB, Genta PR, de Souza Filho AJ, et al. The influence of head-of-bed elevation in patients with obstructive sleep apnea[J]. Sleep Breath. 2017 ;21(4):815-820. （阻塞性睡眠呼吸暂停患者床头抬高的影响）\n" +
                            "[4] Page P. Current concepts in muscle stretching for exercise and rehabilitation[J]. Int J Sports Phys Ther. 2012 ;7(1):109-119. （肌肉拉伸在运动和康复方面的目前概念.国际运动物理治疗杂志）\n" +
                            "[5] 张冬冬. 按摩椅机械装置的设计与研究[D].浙江工业大学,2015."
                    ));

                    break;
                case EXPLAIN_SMART_RELAX:
                    mTitleV.setText("智能放松说明");
                    // The citations [1] to [6] here match the six numbered lines in this page's
                    // reference entry below.
                    strings.add(new ExplainBean("了解智能放松", "　　智能放松通过智能床拉伸功能进行瑜伽练习，放松肌肉，延展肢体[4][5][6]；同时配合特定频率的振动按摩，减轻焦虑，放松减压[1][2][3]，达到放松身心的效果。"));
                    strings.add(new ExplainBean("智能放松流程", "　　保持俯卧姿势（趴于智能床上，头部置于床头，双脚置于床位），开启智能放松，您将进行10分钟左右的放松体验，放松肌肉，放松身心。\n" +
                            "　　一阶段瑜伽放松，延展肢体。趴在智能床上跟随语音与动态图引导，依次进行蝗虫式、眼镜蛇式和弓式瑜伽体式练习，放松肌肉，延展肢体。这个过程中智能床将会进行一定角度的抬升辅助您的瑜伽练习。\n" +
                            "　　二阶段按摩放松，减轻焦虑。回到仰卧姿势（正躺在智能床上），智能床开启特定频率的振动按摩，放松身心，改善睡眠质量。\n" +
                            "　　三阶段全身舒缓，深度放松。保持仰卧姿势，智能床开启头部抬起与振动按摩，促进呼吸，缓解焦虑，深度放松身心。"));
                    strings.add(new ExplainBean("参考资料", "[1] Braun Janzen, Thenille; Paneduro, Denise; Picard, Larry et al. A parallel randomized controlled trial examining the effects of rhythmic sensory stimulation on fibromyalgia symptoms[J]. PLOS ONE, 2019,14(3). \n" +
                            "[2] Boyd-Brewer C, McCaffrey R.Vibroacoustic Sound Therapy Improves Pain Management and More[J]. Holistic Nursing Practice,2004,18(3),111–118.\n" +
                            "[3] Ala-Ruona, E., Punkanen, M., & Campbell, E. Vibroacoustic Therapy:Conception,Development, and Future Directions[J].Musiikkiterapia, 2015,30(1-2),48-71.\n" +
                            "[4] 李若果,熊玉玲.“瑜伽放松休息术”对运动性疲劳的恢复的影响研究[J].体育世界(学术版),2019(01):157-158.DOI:10.16730/j.cnki.61-1019/g8.2019.01.102.\n" +
                            "[5] 刘怿,许荣梅.瑜伽联合意境训练对更年期女性焦虑情绪及睡眠质量的影响[J].中华物理医学与康复杂志,2019(09):698-699.\n" +
                            "[6] 孟建平.瑜伽锻炼对老年人情绪及睡眠质量的影响[J].中国老年学杂志,2013,33(18):4568-4569."
                    ));

                    break;
                case EXPLAIN_BLOOD:
                    // The blood pressure page has seven entries and no reference list.
                    mTitleV.setText("血压说明书");
                    strings.add(new ExplainBean("简介", "血压(blood pressure,BP)是指血液在血管内流动时作用于单位面积血管壁的侧压力，它是推动血液在血管内流动的动力。在不同血管内被分别称为动脉血压、毛细血管压和静脉血压，通常所说的血压是指体循环的动脉血压。"));
                    strings.add(new ExplainBean("范围", "1.正常成人安静状态下的血压范围较稳定，正常范围收缩压90~139mmHg,舒张60~89mmHg,脉压30~40mmHg。\n" +
                            "2.异常血压\n" +
                            "　　高血压：未使用抗高血压药的前提下，18岁以上成人收缩压≥140mmHg和（或）舒张压≥90mmHg。\n" +
                            "　　低血压：血压低于90/60mmHg。"));
                    strings.add(new ExplainBean("异常表现", "1.头晕、失眠和眩晕。突然下蹲或站起来时会更加明显；\n" +
                            "2.失眠，入睡后又经常会被各种噩梦惊醒；\n" +
                            "3.四肢至手指、脚趾突然麻木，活动受限。"));
                    // This entry has an empty body, so only its heading carries text. It sits
                    // directly before the diet, exercise and lifestyle entries.
                    strings.add(new ExplainBean("养生", ""));
                    strings.add(new ExplainBean("饮食", "1.养成良好的饮食习惯，饮食多样。\n" +
                            "2.控制饮食每餐不吃得过饱。含糖量较高的食物要少吃，如：可乐、蜂蜜、甜点等。淀粉类含量较高的食物也要少吃，如：土豆、烧麦等。不吃含有较高糖分的食物，如：粽子、月饼、年糕等。\n" +
                            "3.限制脂肪摄入，用植物油来烹调食物。胆固醇含量较高食物也要少吃，如：动物内脏、蛋黄等。\n" +
                            "4.选择高纤维膳食。可以多吃一些粗食，如：玉米、燕麦、荞麦等。\n" +
                            "5.选择绿叶菜。适量多吃绿叶菜，如：小白菜、卷心菜、菠菜、茄子等，炒菜要以蒸、煮方式为主，避免采用油炸、油爆的方式。\n" +
                            "6.适量吃水果，坚果少吃，如：核桃、瓜子、松子等。\n" +
                            "7.适量吃鱼、禽、蛋、瘦肉。平均每天摄入总量\n" +
                            "120-200g。优先选择鱼和禽。吃鸡蛋不弃黄。\n" +
                            "8.培养清淡饮食习惯，少盐少油，控糖限酒。每天食盐不超过6g,每天烹调油25~30g。糖每天摄入不超过50g,最好控制在25g以下。\n" +
                            "9.戒烟忌酒，足量饮水，每天1500-1700ml,建议以白开水为主；不喝或少喝含糖饮料。适量饮茶。"
                    ));
                    strings.add(new ExplainBean("运动", "1.选择适当的运动锻炼，并长期坚持。\n" +
                            "2.晚餐后或者早餐后1小时。建议选择一种有节奏的连续性的有氧运动，如：步行、购物、快走、跳绳、慢跑、游泳、爬楼梯、骑车等，建议采取中低强度的运动方式。\n" +
                            "3.无氧运动可以选择兵乓球、羽毛球等。\n" +
                            "4.可适当脑力运动，选择围棋和象棋。\n" +
                            "5.运动强度应循序渐进，量力而为。正式运动前做低强度热身运动5~10分钟，若出现乏力、头晕、胸闷等不适时，应立即停止运动。\n" +
                            "6.运动过程中要注意多喝白开水。运动即将结束时，需要再做5~10分钟的恢复整理运动，使心率降至运动前的水平。\n" +
                            "7.运动结束后应避免通过凉水澡、空调、风扇等方式进行降温，应等体温恢复至正常后再洗澡。"
                    ));
                    strings.add(new ExplainBean("生活", "1.劳逸结合。正确饮食和适度运动外，保持充足而良好的睡眠。\n" +
                            "2.听听歌曲，看看书报，下下棋，也可参加文体活动，保持良好乐观的生活心态，减少不良情绪。"));
                    break;
            }
            // Only the unmatched-type case reaches here with an empty list, and it skips the
            // adapter call.
            if (!strings.isEmpty()) {
                adapter.addAll(strings);
            }
        }
    }

    /**
     * The explain_back view closes the screen and returns to the previous activity. No result is
     * set.
     */
    @OnClick(R.id.explain_back)
    public void onClick(View view) {
        finish();
    }
}
