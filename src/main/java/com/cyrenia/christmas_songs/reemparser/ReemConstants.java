/*
 * Holds, as string constants, the request URLs the app sends to its content servers. Nearly all
 * target one gateway servlet and choose the operation with the RId query parameter under a fixed
 * RS value. Those ending in "m::p3=" are incomplete, and the caller appends the argument value
 * directly after them. A few are completed once, when the constants are built, by appending
 * Constants.appid or Constants.apkName. The token, operator-check, notification and search
 * requests go to other hosts or servlets.
 */
package com.cyrenia.christmas_songs.reemparser;

import com.cyrenia.christmas_songs.Constants;

public class ReemConstants {

    public static final String clReport= "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=CLREPORT";

    /**
     * Ends in url=, so the caller appends the address the token is requested for. It goes to a
     * separate PHP script rather than the gateway servlet.
     */
    public static final String getAkamaiToken = "http://203.0.113.10/sgettoken.php?url=";

    /**
     * The application id is appended when the constant is built, so the request is complete and
     * callers add nothing.
     */
    public static final String chkAppUpdate =
            "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=CHKVRSNFA&m::p3="+ Constants.appid;
    /**
     * Both parameters are fixed here: p3 names the list and p4 is a comma-separated list of quoted
     * ids, so callers use the string as it is.
     */
    public static final String getProgramlist =
            "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=GPLAA&m::p3=program_list&m::p4='157','158'";

    public static final String getWallpaperList =
            "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=GWALL&m::p3="+ Constants.appid;

    /**
     * This is the only gateway request sent over https, and like validateUser and clReport it has
     * no trailing parameter slot.
     */
    public static final String signInuser = "https://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=SIGNIN";
    /**
     * Ends with a bare & instead of m::p3=, so the caller appends its own name=value pairs.
     */
    public static final String saveUser = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=USER&";
    /**
     * getProgramListItems, getProgramListTracks and getListTracks carry the same RId, so they
     * issue the identical request.
     */
    public static final String getProgramListItems = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=GPT&m::p3=";
    public static final String getProgramListArtist = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=GPAR&m::p3=";
    public static final String getProgramListTracks = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=GPT&m::p3=";
    public static final String getProgramListAlbums = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=GPAL&m::p3=";

    public static final String forgotPassword = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=FORGOTPASSWORD&m::p3=";
    /*CRBT Web serivce code*/
    public  static final  String getCRBTcode = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=CRBT1&m::p3=";

    public  static final  String getAllCRBTcode = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=CRBT_GETALLDATA1&m::p3=";

    /**
     * A plain script address with no query string, so nothing is appended to it.
     */
    public  static final  String getOpNameFromServer= "http://203.0.113.9/processing/CheckCRBT.php";

    public  static final  String deletePlaylistEx= "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=DELETPLEX&m::p3=";
    public  static final  String deletePlaylistSong= "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=DELETPLSONG&m::p3=";
    public  static final  String savePlaylistSong= "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=SAVEPLSONG&m::p3=";
    public  static final  String getPlaylistsSongs= "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=GETPLSONGS&m::p3=";
    public  static final  String deletePlaylistSongEx= "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=DELETPLSONGEX&m::p3=";


    public  static final  String getFavouriteItems= "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=GETFAV&m::p3=";
    public  static final  String saveFavouriteItem= "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=SAVEFAV&m::p3=";
    public  static final  String removeFavouriteItem= "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=REMOVEFAV&m::p3=";

    public static final String getBannerList = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=GPLA&m::p3=banner_list";
    public static final String getAlbumDetails = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=GADETS&m::p3=";
    public static final String getListTracks = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=GPT&m::p3=";
    public static final String getAlbumTracks = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=GAT&m::p3=";
    public static final String savePlaylist=  "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=SAVEPL&m::p3=";
    public static final String getPlaylists=  "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=GETALLPL&m::p3=";
    public static final String deletePlaylist =  "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=DELETPL&m::p3=";
    public static final String sharePlaylist =  "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=UPDATEPL&m::p3=";
    public static final String getArtistAlbum = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=GARA&m::p3=";
    public static final String getArtistDetails = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=GARD&m::p3=";
    public static final String getTrackDetails = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=GTLA&m::p3=";
    public static final String validateUser = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=VLDTUSR";
    public static final String getAlbumDetails_favourites = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=GALAFAV&m::p3=";
    /**
     * Carries no RS or RId; the gettoken parameter alone selects what the servlet returns.
     */
    public static final String getTimeFromServer = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?gettoken=gettoken";
    public static final String getTrackDetailsWithGrid = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=GETTRACKWITHGRID&m::p3=";
    public static final String visitUrl = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=VISIT&m::p3=";
    public static final String getSettingInfo = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=GETSETINFO&m::p3=";
    public static final String getActivateAd = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=ACTIVEDAYS&m::p3=";
    public static final String updateStreamOnServer = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=DWNSTREAM";
    /**
     * Points at a separate search servlet and always asks for the first 15 rows from offset 0; the
     * caller appends the track name to search for.
     */
    public static final String searchdetails = "http://203.0.113.8:8080/AOMASearch/AOMASearchServlet?offset=0&rowcount=15&trackname=";
    /**
     * Uses a different host and fills m::p1 rather than m::p3, so the appended value lands in the
     * first parameter slot.
     */
    public static final String getnotification = "http://203.0.113.10:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=NOTF1&m::p1=";


    public static final String updateCount = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=UPDTCNT";
    /**
     * Download address of the update package, formed from the content path plus Constants.apkName.
     */
    public static final String appUpdateUrl = "http://203.0.113.8/content/"+ Constants.apkName;
    /**
     * Not final, so code elsewhere can reassign it at run time; it starts out as the same request
     * as updateStreamOnServer.
     */
    public static String updateCRBTOnServer=  "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04&RId=DWNSTREAM";




}
