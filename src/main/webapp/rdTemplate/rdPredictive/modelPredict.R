# The prediction of a model fitted to the formula y ~ . by the package the model names.
model <- rdModel()
suppressPackageStartupMessages(library(model$package, character.only = TRUE))
data <- rdReadSource()
prediction <- predict(model$fit, rdPredictFrame(data, model))
rdWriteTarget(data, if (is.factor(prediction)) as.character(prediction) else as.vector(prediction))
