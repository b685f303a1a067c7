// Stand-in for the map search server's data: the named places (bd09ll) its searches answer from
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Place {
    /** Places farther than this from a point are not "near" it (metres). */
    public static final double NEAR_RADIUS = 10000;

    /** name|address|district|city|province|longitude|latitude */
    private static final String[] ROWS = {
            "天安门广场|东长安街|东城区|北京市|北京市|116.4040|39.9085",
            "故宫博物院|景山前街4号|东城区|北京市|北京市|116.4035|39.9240",
            "景山公园|景山西街44号|西城区|北京市|北京市|116.4030|39.9300",
            "北海公园|文津街1号|西城区|北京市|北京市|116.3960|39.9310",
            "王府井百货大楼|王府井大街255号|东城区|北京市|北京市|116.4170|39.9145",
            "东方新天地|东长安街1号|东城区|北京市|北京市|116.4180|39.9100",
            "北京站|毛家湾胡同甲13号|东城区|北京市|北京市|116.4330|39.9100",
            "前门大街|前门大街|东城区|北京市|北京市|116.4040|39.8980",
            "国家大剧院|西长安街2号|西城区|北京市|北京市|116.3960|39.9100",
            "西单大悦城|西单北大街131号|西城区|北京市|北京市|116.3800|39.9160",
            "南锣鼓巷|南锣鼓巷|东城区|北京市|北京市|116.4090|39.9400",
            "金融街购物中心|金城坊街2号|西城区|北京市|北京市|116.3660|39.9210",
            "人民广场|人民大道|黄浦区|上海市|上海市|121.4820|31.2370",
            "上海博物馆|人民大道201号|黄浦区|上海市|上海市|121.4820|31.2340",
            "南京东路步行街|南京东路|黄浦区|上海市|上海市|121.4860|31.2420",
            "外滩|中山东一路|黄浦区|上海市|上海市|121.4970|31.2450",
            "豫园|福佑路168号|黄浦区|上海市|上海市|121.4990|31.2330",
            "城隍庙|方浜中路249号|黄浦区|上海市|上海市|121.4970|31.2300",
            "新天地|太仓路181弄|黄浦区|上海市|上海市|121.4810|31.2250",
            "淮海中路|淮海中路|黄浦区|上海市|上海市|121.4760|31.2260",
            "静安寺|南京西路1686号|静安区|上海市|上海市|121.4520|31.2290",
            "上海火车站|秣陵路303号|静安区|上海市|上海市|121.4620|31.2550",
            "东方明珠|世纪大道1号|浦东新区|上海市|上海市|121.5060|31.2450",
            "陆家嘴中心绿地|陆家嘴环路|浦东新区|上海市|上海市|121.5100|31.2410",
            "中山纪念堂|东风中路259号|越秀区|广州市|广东省|113.2710|23.1390",
            "北京路步行街|北京路|越秀区|广州市|广东省|113.2760|23.1300",
            "越秀公园|解放北路988号|越秀区|广州市|广东省|113.2740|23.1460",
            "流花湖公园|流花路100号|越秀区|广州市|广东省|113.2590|23.1480",
            "广州火车站|环市西路159号|越秀区|广州市|广东省|113.2640|23.1550",
            "光孝寺|光孝路109号|越秀区|广州市|广东省|113.2640|23.1340",
            "海珠广场|越秀南路|越秀区|广州市|广东省|113.2710|23.1210",
            "农讲所|中山四路42号|越秀区|广州市|广东省|113.2820|23.1320",
            "东山口|署前路|越秀区|广州市|广东省|113.2970|23.1300",
            "陈家祠|中山七路恩龙里34号|荔湾区|广州市|广东省|113.2520|23.1310",
            "上下九步行街|上下九路|荔湾区|广州市|广东省|113.2500|23.1230",
            "沙面岛|沙面大街|荔湾区|广州市|广东省|113.2500|23.1130",
    };

    public static final List<Place> ALL = new ArrayList<Place>();

    static {
        for (String row : ROWS) {
            String[] f = row.split("\\|");
            ALL.add(new Place(f[0], f[1], f[2], f[3], f[4],
                    new LatLng(Double.parseDouble(f[6]), Double.parseDouble(f[5]))));
        }
    }

    public final String name;
    public final String address;
    public final String district;
    public final String city;
    public final String province;
    public final LatLng location;

    private Place(String name, String address, String district, String city, String province,
                  LatLng location) {
        this.name = name;
        this.address = address;
        this.district = district;
        this.city = city;
        this.province = province;
        this.location = location;
    }

    /**
     * A region is a city or a province name, whole or shortened ("广州", "广州市", "广东省").
     */
    public boolean isIn(String region) {
        return city.contains(region) || province.contains(region);
    }

    public PoiInfo toPoiInfo() {
        PoiInfo info = new PoiInfo();
        info.name = name;
        info.address = address;
        info.city = city;
        info.location = location;
        return info;
    }

    /**
     * The places within NEAR_RADIUS of a point, nearest first.
     */
    public static List<Place> near(final LatLng point) {
        List<Place> list = new ArrayList<Place>();
        for (Place place : ALL) {
            if (DistanceUtil.getDistance(point, place.location) <= NEAR_RADIUS) {
                list.add(place);
            }
        }
        Collections.sort(list, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(DistanceUtil.getDistance(point, a.location),
                        DistanceUtil.getDistance(point, b.location));
            }
        });
        return list;
    }
}
