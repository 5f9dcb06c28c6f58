CREATE TABLE IF NOT EXISTS sollicitud (
	id BIGINT PRIMARY KEY,
	estat VARCHAR,
	codi_registre VARCHAR,
	data_registre TIMESTAMP,
	desc_registre VARCHAR,
	nig VARCHAR,
	codi_assumpte BIGINT,
	codi_procediment VARCHAR,
	num_procediment BIGINT,
	any_procediment BIGINT,
	data_rebuig TIMESTAMP,
	desc_rebuig VARCHAR,
	codi_unitat_desti VARCHAR,
	tipus_accio VARCHAR,
	codi_jurisdiccio VARCHAR,
	codi_tipus_unitat_fun VARCHAR,
	data_incoacio TIMESTAMP,
	data_anullacio TIMESTAMP,
	seccio VARCHAR,
	codi_unitat_desti_scpex BIGINT
);

CREATE TABLE IF NOT EXISTS comunicacio (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	num_sollicitud BIGINT NOT NULL REFERENCES sollicitud (id),
	codi_unitat_desti VARCHAR,
	tipus_accio VARCHAR,
	codi_jurisdiccio VARCHAR,
	codi_procediment VARCHAR,
	codi_tipus_unitat_fun VARCHAR,
	data_incoacio TIMESTAMP,
	data_env_repartiment TIMESTAMP,
	seccio VARCHAR,
	num_procediment BIGINT,
	any_procediment BIGINT,
	codi_unitat_desti_scpex BIGINT,
	data_enviament TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS signatura (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	id_sollicitud BIGINT NOT NULL REFERENCES sollicitud (id),
	signatura VARBINARY NOT NULL,
	id_gdo VARCHAR
);
