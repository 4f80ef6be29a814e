package ad.channel;

public class InitState {

    /**
     * 初始化状态：2 初始化成功，3 初始化失败
     */
    public static int initState;

    /**
     * 初始化失败后重新拉取配置的剩余次数
     */
    public static int configRetryCount = 1;


}
