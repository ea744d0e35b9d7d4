/*
 * Carries a social-network login's token, provider, id, nickname and email, built through Builder
 * so a missing email can be filled in.
 */
package eu.ralravik.RalraVik_cz.lsid;

class UserFromSocialNetwork {
	String accesToken;
	SocialSiteLogin.Provider provider;
	String email;
	String id;
	String nickname;
	String geoIp;
	boolean no_mail;

	private UserFromSocialNetwork() {

	}

	public static Builder getBuilder(String accesToken,
			SocialSiteLogin.Provider provider, String id, String nickname) {
		return new Builder(accesToken, provider, id, nickname);
	}

	public static class Builder {
		String accesToken;
		SocialSiteLogin.Provider provider;
		String email;
		String id;
		String nickname;
		String geoIp;
		boolean no_mail = false;

		Builder(String accesToken, SocialSiteLogin.Provider provider,
				String id, String nickname) {
			this.accesToken = accesToken;
			this.provider = provider;
			this.id = id;
			this.nickname = nickname;
			this.geoIp = null;

		}

		public UserFromSocialNetwork build() {
			UserFromSocialNetwork user = new UserFromSocialNetwork();
			user.accesToken = accesToken;
			user.provider = provider;
			user.id = id;
			// Without an email the address becomes the id, "@", the provider string and
			// "-social.example": id 42 gives "42@" followed by the provider string and that
			// suffix. no_mail is then set to true; otherwise it stays false.
			if (email == null || email.length() <= 0) {
				user.no_mail = true;
				user.email = user.id
						+ "@"
						+ user.provider.getProviderString()
						+ "-social.example";
			} else {
				user.email = email;
			}
			user.nickname = nickname;
			user.geoIp = geoIp;
			return user;
		}

		public Builder setEmail(String email) {
			this.email = email;
			return this;
		}

	}

}
