CREATE TABLE rdSecureKey (SecureKey varchar(32) PRIMARY KEY, Xml text NOT NULL)
