package cn.ixrario.com.youle.mine.bean;

import java.io.Serializable;

/**
 * 事业合伙人排行的一项（旧接口的返回，无字段被读取）。
 */
public class ShiyeTeamRanking implements Serializable {
}
