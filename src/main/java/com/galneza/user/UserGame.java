package com.galneza.user;

/**
 * One game of a UserInfo's game list.
 */
public class UserGame {
	final UserInfo userInfo;
	private String gameName = "";
	private String gameId = "";

	public UserGame(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
}
